/*
 * Shows the student dashboard, where tapping the library card opens StudentLibraryActivity on top
 * of it.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;

public class StudentDashboardActivity extends AppCompatActivity {

    private MaterialCardView cardLibrary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_dashboard);

        // Initialize card
        cardLibrary = findViewById(R.id.cardLibrary);

        // Open student library
        cardLibrary.setOnClickListener(v -> {

            Intent intent = new Intent(
                    StudentDashboardActivity.this,
                    StudentLibraryActivity.class
            );

            // This screen is not finished, so Back from the library returns here.
            startActivity(intent);
        });
    }
}
