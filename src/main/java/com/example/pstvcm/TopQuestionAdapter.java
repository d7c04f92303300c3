/*
 * Adapts the analytics screen's list of TeacherAnalytics items to rows of the item_top_question
 * layout. It reads the caller's list directly, so the item count and the contents change when that
 * list does, and the caller triggers redraws with notifyDataSetChanged. Each bind writes the title
 * and four labelled figures.
 */
package com.example.pstvcm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TopQuestionAdapter
        extends RecyclerView.Adapter<TopQuestionAdapter.ViewHolder> {

    private Context context;
    private ArrayList<TeacherAnalytics> list;

    public TopQuestionAdapter(
            Context context,
            ArrayList<TeacherAnalytics> list
    ) {
        this.context = context;
        // The same instance the activity clears and refills; nothing is copied here.
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {

        // Inflated with the parent so it gets layout parameters, but not attached; RecyclerView
        // adds the row itself.
        View view =
                LayoutInflater
                        .from(context)
                        .inflate(
                                R.layout.item_top_question,
                                parent,
                                false
                        );

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            ViewHolder holder,
            int position
    ) {

        TeacherAnalytics item =
                list.get(position);

        holder.txtTitle.setText(
                item.getTitle()
        );

        // Labels wrap the raw text, so views "120" shows "Views: 120". Only earnings gets the FCFA
        // suffix.
        holder.txtViews.setText(
                "Views: "
                        + item.getViews()
        );

        holder.txtDownloads.setText(
                "Downloads: "
                        + item.getDownloads()
        );

        holder.txtSales.setText(
                "Sales: "
                        + item.getSales()
        );

        holder.txtEarnings.setText(
                "Earnings: "
                        + item.getEarnings()
                        + " FCFA"
        );
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the five text views found once per row view, and is reused each time the row is
     * rebound.
     */
    public static class ViewHolder
            extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtViews;
        TextView txtDownloads;
        TextView txtSales;
        TextView txtEarnings;

        public ViewHolder(
                View itemView
        ) {
            super(itemView);

            txtTitle =
                    itemView.findViewById(
                            R.id.txtTitle
                    );

            txtViews =
                    itemView.findViewById(
                            R.id.txtViews
                    );

            txtDownloads =
                    itemView.findViewById(
                            R.id.txtDownloads
                    );

            txtSales =
                    itemView.findViewById(
                            R.id.txtSales
                    );

            txtEarnings =
                    itemView.findViewById(
                            R.id.txtEarnings
                    );
        }
    }
}
