/*
 * Shows QuestionModel.Question items as item_question cards with a title, subject, class, price in
 * FCFA and a Glide cover. The View button copies every field of the item into extras and opens
 * QuestionDetailsActivity. A tap anywhere on the card replays that button's click, so both paths
 * send the same Intent. The extra keys must match the getStringExtra keys in
 * QuestionDetailsActivity.loadIntentData.
 */
package com.example.pstvcm;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {

    private final Context context;
    /**
     * Held by reference; the fields of each element are read directly.
     */
    private final ArrayList<QuestionModel.Question> questionList;

    public QuestionAdapter(Context context, ArrayList<QuestionModel.Question> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_question, parent, false);

        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {

        // position stays within 0 to size - 1 because getItemCount reports this list's size.
        QuestionModel.Question question = questionList.get(position);

        holder.txtTitle.setText(question.title);
        holder.txtSubject.setText("Subject: " + question.subject);
        holder.txtClass.setText("Class: " + question.className);
        // The unit follows the value, so a price of "1500" shows as "1500 FCFA".
        holder.txtPrice.setText(question.price + " FCFA");

        // Load Cover Image
        Glide.with(context)
                .load(question.coverImage)
                .placeholder(R.drawable.ic_image)
                .error(R.drawable.ic_image)
                .into(holder.imgCover);



        // View Button
        holder.btnView.setOnClickListener(v -> {

            Intent intent = new Intent(context, QuestionDetailsActivity.class);

            // Each key here must match a key read in QuestionDetailsActivity.loadIntentData; a key
            // renamed on only one side arrives as null there.
            intent.putExtra("id", question.id);
            intent.putExtra("title", question.title);
            intent.putExtra("subject", question.subject);
            intent.putExtra("class", question.className);
            intent.putExtra("exam", question.examType);
            intent.putExtra("year", question.year);
            intent.putExtra("school", question.school);
            intent.putExtra("price", question.price);
            intent.putExtra("cover", question.coverImage);
            intent.putExtra("question_pdf", question.questionPdf);
            intent.putExtra("answer_pdf", question.answerPdf);

            // The adapter's stored context starts the activity with no NEW_TASK flag, so it needs
            // to be an Activity.
            context.startActivity(intent);
        });

        // Whole Card Click
        holder.itemView.setOnClickListener(v -> {

            // performClick runs btnView's listener together with the usual click sound and
            // accessibility event, so the card needs no Intent-building code of its own.
            holder.btnView.performClick();

        });
    }

    @Override
    public int getItemCount() {
        // Sets the range of positions RecyclerView passes to onBindViewHolder.
        return questionList.size();
    }

    /**
     * Finds each child view once per inflated card so that rebinding skips the lookups.
     */
    static class QuestionViewHolder extends RecyclerView.ViewHolder {

        ImageView imgCover;

        TextView txtTitle;
        TextView txtSubject;
        TextView txtClass;
        TextView txtPrice;
        MaterialButton btnView;

        public QuestionViewHolder(@NonNull View itemView) {

            super(itemView);

            imgCover = itemView.findViewById(R.id.imgCover);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtClass = itemView.findViewById(R.id.txtClass);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            btnView = itemView.findViewById(R.id.btnView);
        }
    }
}
