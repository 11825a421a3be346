package com.galdedor.app.configurations;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdedor.app.model.Profile;
import com.google.gson.Gson;

/**
 * Keeps the profile and the three test scores in SharedPreferences, so each screen, and a later
 * start of the app, reads what an earlier one stored. MainApplication calls initSharedPreferences
 * before any screen opens.
 */
public class Configuration {

    private static final String PREFERENCES = "configuration";
    private static final String PROFILE = "profile";
    private static final String TEST_BEHAVIOUR = "test_behaviour";
    private static final String TEST_BLOOD = "test_blood";
    private static final String TEST_SYMPTOM = "test_symptom";

    /**
     * The field below stays null until initSharedPreferences runs, so any getter or setter called
     * before it throws a NullPointerException.
     */
    private static final Configuration instance = new Configuration();

    private SharedPreferences sharedPreferences;

    public static Configuration getInstance() {
        return instance;
    }

    public void initSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setProfileItem(Profile profile) {
        // apply writes to disk later but updates memory at once, so a get right after it already
        // sees the value.
        sharedPreferences.edit().putString(PROFILE, new Gson().toJson(profile)).apply();
    }

    /**
     * Null when no profile was stored yet.
     */
    public Profile getProfileItem() {
        // Each call builds a new Profile, so changes to the returned object are not kept until
        // setProfileItem stores it.
        return new Gson().fromJson(sharedPreferences.getString(PROFILE, null), Profile.class);
    }

    public void setTestBehaviour(int point) {
        sharedPreferences.edit().putInt(TEST_BEHAVIOUR, point).apply();
    }

    public int getTestBehaviour() {
        // The default 0 means a test never taken reads the same as a test scored 0.
        return sharedPreferences.getInt(TEST_BEHAVIOUR, 0);
    }

    public void setTestBlood(int point) {
        sharedPreferences.edit().putInt(TEST_BLOOD, point).apply();
    }

    public int getTestBlood() {
        return sharedPreferences.getInt(TEST_BLOOD, 0);
    }

    public void setTestSymptom(int point) {
        sharedPreferences.edit().putInt(TEST_SYMPTOM, point).apply();
    }

    public int getTestSymptom() {
        return sharedPreferences.getInt(TEST_SYMPTOM, 0);
    }
}
