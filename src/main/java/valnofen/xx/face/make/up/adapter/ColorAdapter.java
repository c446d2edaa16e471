/*
 * Shows palette options as a row of square swatches and reports taps. Each bind takes a colour
 * from the option, then paints either the swatch or a white "none" tile, and dims every swatch
 * except the one at selected. A tap first checks the shared progress bar, and while it is visible
 * nothing changes. Otherwise the tapped position becomes selected, every row is rebound, and only
 * then is the listener called.
 */
package valnofen.xx.face.make.up.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import unnamed.ColorPalette;

/**
 * A swatch per option, the selected one in full. A tap while busy does nothing, else it selects the
 * option and tells the listener.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {

    public interface Listener {
        void onSelected(int position);
    }

    private final Context context;
    private final AVLoadingIndicatorView progressBar;
    private final ColorPalette.Option[] options;
    private final Listener listener;
    private final boolean eyeShadow;
    /**
     * Position drawn at full opacity. It starts from the constructor argument and changes only on
     * an accepted tap.
     */
    private int selected;

    public ColorAdapter(Context context, AVLoadingIndicatorView progressBar, int selected,
                        ColorPalette.Option[] options, Listener listener, boolean eyeShadow) {
        this.context = context;
        this.progressBar = progressBar;
        this.selected = selected;
        this.options = options;
        this.listener = listener;
        this.eyeShadow = eyeShadow;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 48 dp in pixels, so at density 2.0 each swatch is 96 x 96.
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        TextView swatch = new TextView(context);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        swatch.setTextColor(Color.BLACK);
        return new Holder(swatch);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ColorPalette.Option option = options[position];
        // Eye shadow options are drawn with the first of their colors. One with no colors counts
        // as 0, which gives the "none" swatch.
        int color = !eyeShadow ? option.color : option.colors == null ? 0 : option.colors[0];
        TextView swatch = (TextView) holder.itemView;
        // A colour of 0 stands for no colour, so the swatch gets a white background and a label
        // instead.
        swatch.setBackgroundColor(color == 0 ? Color.WHITE : color);
        swatch.setText(color == 0 ? "none" : "");
        swatch.setAlpha(position == selected ? 1f : 0.4f);
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                selected = getAdapterPosition();
                // Rebinding every row dims the swatch that was selected before. The listener runs
                // after this, with selected already updated.
                notifyDataSetChanged();
                listener.onSelected(selected);
            }
        }
    }
}
