/*
 * Collects a name, address, age and checked gender option. When all are filled, it builds a
 * Profile with a generated key and today's date, stores it through Configuration and shows a
 * confirmation dialog. The dialog's next button opens SexTestActivity with the Profile as an
 * extra. The other button only closes the dialog, leaving the form filled for another submit.
 * isAllow both validates and fills the fields that the click handler reads, so it must run before
 * the Profile is built.
 */
package com.galdedor.app.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.galdedor.app.R;
import com.galdedor.app.configurations.Configuration;
import com.galdedor.app.databinding.ActivityAccountBinding;
import com.galdedor.app.helper.UIHelper;
import com.galdedor.app.model.Profile;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountActivity extends AppCompatActivity {

    private static final String CHAR_LOWER = "abcdefghijklmnopqrstuvwxyz";
    private static final String CHAR_UPPER = CHAR_LOWER.toUpperCase();
    private static final String NUMBER = "0123456789";

    /**
     * Alphabet of 62 characters (26 lower, 26 upper, 10 digits) from which generateRandomString
     * picks each character uniformly.
     */
    private static final String DATA_FOR_RANDOM_STRING = CHAR_LOWER + CHAR_UPPER + NUMBER;
    /**
     * Static because generateRandomString is static; one generator is shared by all instances.
     */
    private static SecureRandom random = new SecureRandom();

    private ActivityAccountBinding binding;
    private RadioButton radioButton;

    private String name, age, gender, address, key;
    private Profile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account);
        binding.back.setOnClickListener(view -> finish());
        binding.followTest.setOnClickListener(view -> {
            if (isAllow()) {
                // Key is "profile-" followed by the current epoch milliseconds and 8 random
                // characters, so two submits in the same millisecond still differ.
                key = "profile-" + System.currentTimeMillis() + generateRandomString(8);
                profile = new Profile(key, name, gender, age, address, getTanggal());
                Configuration.getInstance().setProfileItem(profile);
                showDialogUpdate();

            }else{
                Toast.makeText(AccountActivity.this, R.string.wording_send_account_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Today's date as two-digit day, abbreviated month name and four-digit year, in the device's
     * default locale.
     */
    private String getTanggal() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formater = new SimpleDateFormat("dd MMM yyyy");

        return formater.format(new Date());
    }

    private boolean isAllow() {

        // With no option checked this id is -1 and findViewById returns null, so gender keeps
        // whatever value it held before.
        int selectedId = binding.opsi.getCheckedRadioButtonId();
        radioButton = findViewById(selectedId);

        name = binding.etName.getText().toString();
        address = binding.etAddress.getText().toString();
        age = binding.etAge.getText().toString();

        if (radioButton != null) {
            gender = radioButton.getText().toString();
        }

        // Each text must be non-empty, and gender must also be non-null and non-empty. There is no
        // trimming, so input made only of spaces passes.
        if (!name.equals("")
                && !address.equals("")
                && !age.equals(""))
            return gender != null && !gender.equals("");
        else
            return false;
    }

    public static String generateRandomString(int length) {
        // Zero or negative lengths throw IllegalArgumentException; for example, length 8 yields 8
        // characters from the 62-character alphabet.
        if (length < 1) throw new IllegalArgumentException();

        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            int rndCharAt = random.nextInt(DATA_FOR_RANDOM_STRING.length());
            char rndChar = DATA_FOR_RANDOM_STRING.charAt(rndCharAt);

            sb.append(rndChar);
        }

        return sb.toString();
    }

    public void showDialogUpdate() {
        UIHelper.getInstance()
                .getDialogConfirmation(getString(R.string.title_account_dialog),
                        getString(R.string.subtitle_account_dialog),
                        getString(R.string.next),
                        getString(R.string.repeat),
                        AccountActivity.this,
                        new UIHelper.DialogConfirmationInterface() {
                            @Override
                            public void positiveAction() {
                                Intent intent = new Intent(getApplicationContext(), SexTestActivity.class);
                                intent.putExtra("Profile", profile);
                                startActivity(intent);
                            }

                            @Override
                            public void negativeAction() {
                            }
                        }).show();
    }

}
