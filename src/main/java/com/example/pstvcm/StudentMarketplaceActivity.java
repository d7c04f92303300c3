package com.example.pstvcm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class StudentMarketplaceActivity
        extends AppCompatActivity {

    private RecyclerView recyclerQuestions;

    private ArrayList<QuestionModel.Question> questions =
            new ArrayList<>();

    private QuestionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(
                R.layout.activity_student_marketplace
        );

        recyclerQuestions =
                findViewById(R.id.recyclerQuestions);

        recyclerQuestions.setLayoutManager(
                new LinearLayoutManager(this)
        );

        adapter =
                new QuestionAdapter(
                        this,
                        questions
                );

        recyclerQuestions.setAdapter(adapter);

        loadQuestions();
    }

    private void loadQuestions() {
    }
}
