/*
 * Shows PurchasedQuestion records as item_library rows with a title, subject, purchase date and a
 * Glide cover. Two buttons hand the question or answer URL to any installed app through
 * ACTION_VIEW, and openPdf turns any failure into a toast. Tapping the row itself opens
 * QuestionDetailsActivity with only the title, subject and both PDF links as extras, so the other
 * keys that screen reads arrive as null.
 */
package com.example.pstvcm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

public class PurchasedQuestionAdapter extends RecyclerView.Adapter<PurchasedQuestionAdapter.ViewHolder> {

    /**
     * Used for inflating, Glide and startActivity. The Intents here set no FLAG_ACTIVITY_NEW_TASK,
     * so this needs to be an Activity context for startActivity to work.
     */
    private final Context context;
    /**
     * Held by reference; changes the caller makes to this list are seen on the next count or bind.
     */
    private final ArrayList<PurchasedQuestion> questionList;

    public PurchasedQuestionAdapter(Context context, ArrayList<PurchasedQuestion> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgCover;

        TextView txtTitle;
        TextView txtSubject;
        TextView txtPurchasedDate;

        MaterialButton btnQuestion;
        MaterialButton btnAnswer;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            imgCover = itemView.findViewById(R.id.imgCover);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtPurchasedDate = itemView.findViewById(R.id.txtPurchasedDate);

            btnQuestion = itemView.findViewById(R.id.btnQuestion);
            btnAnswer = itemView.findViewById(R.id.btnAnswer);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_library, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // position is kept within 0 to size - 1 by getItemCount, which reads this same list.
        PurchasedQuestion question = questionList.get(position);

        // Title
        holder.txtTitle.setText(question.title);
        holder.txtSubject.setText("Subject: " + question.subject);
        // Appended as stored, with no date formatting.
        holder.txtPurchasedDate.setText("Purchased: " + question.purchasedDate);

        // Cover Image
        Glide.with(context)
                .load(question.coverImage)
                .placeholder(R.drawable.ic_image)
                .error(R.drawable.ic_image)
                .into(holder.imgCover);

        // Open Question PDF
        holder.btnQuestion.setOnClickListener(v -> {

            // Each bind replaces the listener, so a recycled row opens its current item's PDF.
            openPdf(question.questionPdf);

        });

        // Open Answer PDF
        holder.btnAnswer.setOnClickListener(v -> {

            // Same path as the question button; any failure ends in openPdf's toast.
            openPdf(question.answerPdf);

        });

        // Item Click
        holder.itemView.setOnClickListener(v -> {

            // Only these four extras are set; QuestionDetailsActivity reads id, class, exam, year,
            // school, price and cover as null for rows opened from here.
            Intent intent = new Intent(context, QuestionDetailsActivity.class);

            intent.putExtra("title", question.title);
            intent.putExtra("subject", question.subject);

            intent.putExtra("question_pdf", question.questionPdf);
            intent.putExtra("answer_pdf", question.answerPdf);

            // Uses the adapter's stored context, not the row's view context.
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Both the row count and the bind positions come from this same list.
        return questionList.size();
    }

    /**
     * No MIME type is set on the Intent, so which app handles it depends only on the URI.
     */
    private void openPdf(String pdfUrl) {

        try {

            // Uri.parse throws on a null URL, and startActivity throws if no app can open it; the
            // catch below covers both and tells the user.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));

            context.startActivity(intent);

        } catch (Exception e) {
            // The exception is not rethrown, so a bad link leaves the list usable and only shows a
            // long toast.
            e.printStackTrace();
            Toast.makeText(context, "Cannot open this PDF", Toast.LENGTH_LONG).show();
        }
    }
}
