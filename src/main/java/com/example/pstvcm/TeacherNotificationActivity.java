/*
 * Shows the teacher notification layout, with no data loading or listeners of its own.
 */
package com.example.pstvcm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The teacher's notifications screen.
 */
public class TeacherNotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_notification);
    }
}
