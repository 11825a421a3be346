/*
 * Builds a two-button confirmation AlertDialog from the dialog_confirmation layout, optionally
 * replacing its title, subtitle and button labels, and sends each button press to a
 * caller-supplied callback. One shared instance is reached through getInstance. The short overload
 * passes nulls, so the layout's own texts stay.
 */
package com.galdedor.app.helper;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.galdedor.app.R;
import com.galdedor.app.databinding.DialogConfirmationBinding;

public class UIHelper {

  private static final UIHelper instance = new UIHelper();

  public static UIHelper getInstance() {
    return instance;
  }

  public interface DialogConfirmationInterface {

    void positiveAction();

    void negativeAction();

  }

  public AlertDialog getDialogConfirmation(Context context, DialogConfirmationInterface dci) {
    return getDialogConfirmation(null, null, null, null, context, dci);
  }

  public AlertDialog getDialogConfirmation(String title, String subTitle, String nextButton, String exitButton, Context context, DialogConfirmationInterface dci) {
    DialogConfirmationBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_confirmation, null, false);
    AlertDialog dialog = new AlertDialog.Builder(context).create();

    // Null or empty strings leave the layout's default text in place; the same rule holds for the
    // three checks below.
    if (title != null && !title.equals("")) {
      binding.title.setText(title);
    }

    if (subTitle != null && !subTitle.equals("")) {
      binding.subTitle.setText(subTitle);
    }

    if (nextButton != null && !nextButton.equals("")) {
      binding.next.setText(nextButton);
    }

    if (exitButton != null && !exitButton.equals("")) {
      binding.exit.setText(exitButton);
    }

    // Each button runs its callback first and then dismisses the dialog. The dialog is returned
    // unshown, so the caller must call show.
    binding.next.setOnClickListener(view -> {
      dci.positiveAction();
      dialog.dismiss();
    });

    binding.exit.setOnClickListener(view -> {
      dci.negativeAction();
      dialog.dismiss();
    });

    dialog.setView(binding.getRoot());
    return dialog;
  }
}
