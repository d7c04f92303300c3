/*
 * Adapts a list of TeacherEarning records to rows of the earning_item layout, one row per record.
 * It keeps a reference to the caller's list rather than making its own, so the count and the
 * contents follow whatever the earnings screen stores there. The caller must call
 * notifyDataSetChanged after changing the list. Each bind writes the title, three labelled amounts
 * in FCFA, and the date.
 */
package com.example.pstvcm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TeacherEarningsAdapter
        extends RecyclerView.Adapter<
        TeacherEarningsAdapter.ViewHolder
        > {

    private final Context context;
    private final ArrayList<
            TeacherEarning
            > earningList;

    public TeacherEarningsAdapter(
            Context context,
            ArrayList<
                    TeacherEarning
                    > earningList
    ) {
        this.context = context;
        // Stored as the same instance the activity fills; getItemCount and onBindViewHolder read
        // it directly.
        this.earningList = earningList;
    }

    @Override
    public ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {

        // Inflated with the parent so it gets layout parameters, but not attached, because
        // RecyclerView attaches rows itself.
        View view =
                LayoutInflater
                        .from(context)
                        .inflate(
                                R.layout.earning_item,
                                parent,
                                false
                        );

        return new ViewHolder(
                view
        );
    }

    @Override
    public void onBindViewHolder(
            ViewHolder holder,
            int position
    ) {

        TeacherEarning item =
                earningList.get(
                        position
                );

        holder.txtQuestionTitle.setText(
                item.getTitle()
        );

        // Labels are added around the raw text, so amount "1000" shows "Sale Price: 1000 FCFA".
        holder.txtAmount.setText(

                "Sale Price: "
                        + item.getAmount()
                        + " FCFA"
        );

        holder.txtCommission.setText(

                "Platform Fee: "
                        + item.getCommission()
                        + " FCFA"
        );

        holder.txtTeacherAmount.setText(

                "You Earned: "
                        + item.getTeacherAmount()
                        + " FCFA"
        );

        holder.txtDate.setText(
                item.getDate()
        );
    }

    @Override
    public int getItemCount() {

        return earningList.size();
    }

    /**
     * Looks up the five text views once per row view, so rebinding does not search the layout
     * again.
     */
    static class ViewHolder
            extends RecyclerView.ViewHolder {

        TextView txtQuestionTitle;
        TextView txtAmount;
        TextView txtCommission;
        TextView txtTeacherAmount;
        TextView txtDate;

        ViewHolder(
                View itemView
        ) {

            super(itemView);

            txtQuestionTitle =
                    itemView.findViewById(
                            R.id.txtQuestionTitle
                    );

            txtAmount =
                    itemView.findViewById(
                            R.id.txtAmount
                    );

            txtCommission =
                    itemView.findViewById(
                            R.id.txtCommission
                    );

            txtTeacherAmount =
                    itemView.findViewById(
                            R.id.txtTeacherAmount
                    );

            txtDate =
                    itemView.findViewById(
                            R.id.txtDate
                    );
        }
    }
}
