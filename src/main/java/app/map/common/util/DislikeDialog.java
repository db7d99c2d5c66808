/*
 * Builds a vertical list in code when the dialog is created: one clickable row for each filter
 * word in the DislikeInfo, then one row for the personalization prompt when there is one. Clicks
 * go to the two optional listeners set from outside.
 */
package app.map.common.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

/**
 * The app's own dislike dialog for an ad: one row a filter word, then the personalization entry.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    private final DislikeInfo dislikeInfo;
    /**
     * Optional: with no listener set, a row click still closes the dialog but reports nothing.
     */
    private FilterWordListener filterWordListener;
    private PromptListener promptListener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
    }

    public void setFilterWordListener(FilterWordListener listener) {
        this.filterWordListener = listener;
    }

    public void setPromptListener(PromptListener listener) {
        this.promptListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // An empty filter-word list gives no word rows, so the dialog may show only the prompt
        // row, or nothing at all.
        for (final FilterWord word : dislikeInfo.getFilterWords()) {
            list.addView(row(word.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the listener runs, so it closes even when no
                    // listener is set.
                    dismiss();
                    if (filterWordListener != null) {
                        filterWordListener.onFilterWordSelected(word);
                    }
                }
            }));
        }
        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        // When the prompt is null, no row is added.
        if (prompt != null) {
            list.addView(row(prompt.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike a word row, the prompt row leaves the dialog open.
                    if (promptListener != null) {
                        promptListener.onPromptClicked(prompt);
                    }
                }
            }));
        }
        setContentView(list);
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        // Padding is 12dp turned into pixels and truncated: at density 1.5 it is 18px, at 2.75 it
        // is 33px.
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }

    public interface FilterWordListener {
        void onFilterWordSelected(FilterWord word);
    }

    public interface PromptListener {
        void onPromptClicked(PersonalizationPrompt prompt);
    }
}
