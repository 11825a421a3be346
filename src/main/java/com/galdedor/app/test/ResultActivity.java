/*
 * Shows the final test outcome. It reads the three sub-test scores saved through Configuration,
 * decides a positive or negative status, and writes that status and the total into the stored
 * Profile. On a fresh start, it also pushes the Profile under the Biodata node of Firebase
 * Realtime Database. onCreate also wires the toolbar, the external-link views and the five article
 * buttons. Each link view opens its fixed address in whatever app handles ACTION_VIEW.
 */
package com.galdedor.app.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galdedor.app.R;
import com.galdedor.app.articles.CauseActivity;
import com.galdedor.app.articles.InformationActivity;
import com.galdedor.app.articles.PreventionActivity;
import com.galdedor.app.articles.SpreadActivity;
import com.galdedor.app.articles.TreatmentActivity;
import com.galdedor.app.configurations.Configuration;
import com.galdedor.app.databinding.ActivityResultBinding;
import com.galdedor.app.model.Profile;

import java.util.Objects;

public class ResultActivity extends AppCompatActivity {

    private ActivityResultBinding binding;
    private DatabaseReference database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_result);

        // Root reference of the database; saveProfile writes beneath it.
        database = FirebaseDatabase.getInstance().getReference();

        setSupportActionBar(binding.toolbar);
        // requireNonNull fails fast if the toolbar did not become the action bar; the next two
        // calls rely on that same bar.
        Objects.requireNonNull(getSupportActionBar()).setLogo(R.drawable.playstore_24);
        getSupportActionBar().setTitle(getString(R.string.result_tes));
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        binding.imageView2.setOnClickListener(view -> openLink());

        binding.tvFB.setOnClickListener(view -> openLinkFB());

        binding.tvYT.setOnClickListener(view -> openLinkYT());

        binding.tvWA.setOnClickListener(view -> openLinkWA());

        binding.tvIG.setOnClickListener(view -> openLinkIG());

        binding.tvWB.setOnClickListener(view -> openLinkWB());

        // Runs on every creation; only the first pushes the record, not a recreation after
        // rotation.
        setResultTest(savedInstanceState == null);
        setOnclick();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Each openLink method builds an ACTION_VIEW intent; startActivity throws
     * ActivityNotFoundException if no installed app can open the address.
     */
    private void openLink() {
        Uri uri = Uri.parse("https://www.google.com/maps/search/nearest+hospital/@2.1315076,98.9012908,12z/data=!3m1!4b1");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        startActivity(intent);
    }

    private void openLinkFB() {
        Uri uri = Uri.parse("https://web.facebook.com/ExampleOrganization/?_rdc=1&_rdr");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        startActivity(intent);
    }

    private void openLinkYT() {
        Uri uri = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        startActivity(intent);
    }

    private void openLinkWA() {
        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=620000000000");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        startActivity(intent);
    }

    private void openLinkWB() {
        Uri uri = Uri.parse("http://www.organization.example/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        startActivity(intent);
    }

    private void openLinkIG() {
        Uri uri = Uri.parse("https://instagram.com/example_organization");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        startActivity(intent);
    }

    private void setOnclick() {
        // Each article button opens its screen with no extras, using the application context.
        binding.information.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), InformationActivity.class)));
        binding.spread.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), SpreadActivity.class)));
        binding.cause.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), CauseActivity.class)));
        binding.prevention.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), PreventionActivity.class)));
        binding.treatment.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), TreatmentActivity.class)));

    }

    private void setResultTest(boolean upload) {
        // point2 is the blood score that BloodTestActivity saved, in the range 0 to 14; the other
        // two come from their own setters in Configuration.
        int point1 = Configuration.getInstance().getTestBehaviour();
        int point2 = Configuration.getInstance().getTestBlood();
        int point3 = Configuration.getInstance().getTestSymptom();
        int point  =  point1 + point2 + point3;
        boolean status;
        // positive only when a sub-test scored and a total or per-test threshold is reached
        if (point1 > 25 || point2 != 0 || point3 != 0){
            // Worked example: behaviour 20, blood 6, symptom 0 passes the gate because blood is
            // non-zero, but the total of 26 is below 35 and no per-test threshold is met, so the
            // result is negative. With blood at 10 instead, it is positive.
            status = point >= 35 || point1 >= 30 || point2 >= 10 || point3 >= 15;
        }else {
            // Reached when behaviour is 25 or less and both the blood and symptom scores are zero.
            status = false;
        }

        Profile profile = Configuration.getInstance().getProfileItem();
        // Status is kept as the string "true" or "false", not as a boolean.
        profile.setStatus(String.valueOf(status));
        profile.setPoint(point);
        if (upload) {
            saveProfile(profile);
        }
        // Runs on every creation, so the status text is restored after a recreation even though
        // nothing is uploaded.
        setStatus(status);
    }

    private void saveProfile(Profile profile) {
        // Progress overlay stays visible until one of the two listeners below hides it.
        binding.progressLayout.setVisibility(View.VISIBLE);
        // push creates a new unique child key per upload; the spinner hides when the write ends,
        // and a failed write is told with a Toast.
        database.child("Biodata").push().setValue(profile).addOnSuccessListener(this, v -> binding.progressLayout.setVisibility(View.GONE))
                .addOnFailureListener(this, e -> {
                    // Both listeners are bound to this activity and are dropped when it stops, so
                    // a result that arrives later does not touch the screen.
                    binding.progressLayout.setVisibility(View.GONE);
                    Toast.makeText(this, R.string.wording_save_failed, Toast.LENGTH_SHORT).show();
                });
    }

    private void setStatus(boolean status) {
        if (status){
            binding.statusResult.setText(getString(R.string.title_positive_tes));
        }else {
            binding.statusResult.setText(getString(R.string.title_negative_test));
        }
    }
}
