/*
 * Shows the teacher's settings screen by inflating its layout when the activity is created; it
 * holds no other state or logic.
 */
package com.example.pstvcm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The teacher's settings screen.
 */
public class TeacherSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_settings);
    }
}
