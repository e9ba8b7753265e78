/*
 * Lists every entry of Definitions.listTransformer as a row with a name and a checkbox, and marks
 * the row whose index equals the desktop effect saved in AppSettings. A tap on a row or on its
 * checkbox passes that row's page transformer to the listener. When the tap picks a new row, the
 * index is saved as the desktop effect and the whole list is redrawn, which unchecks the previous
 * row. The saved effect is therefore a position in Definitions.listTransformer, and it only stays
 * meaningful while that array keeps its order.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

public class AdapterSettingsTransformer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private App application;
    private AdapterSettingsTransformerListener adapterSettingsTransformerListener;

    public AdapterSettingsTransformer(Context context,
                                      AdapterSettingsTransformerListener adapterSettingsTransformerListener) {
        this.context = context;
        // The cast assumes the application object is App; its base typeface is used for every row
        // name.
        application = (App) context.getApplicationContext();
        this.adapterSettingsTransformerListener = adapterSettingsTransformerListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_settings_transformer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(Definitions.listTransformer[position].getName());
        // Only one row is ever checked: if the saved effect is 2, row 2 is checked and every other
        // row is cleared. Both branches are needed because rows are recycled and keep their old
        // checked state.
        if (AppSettings.get().getDesktopEffect() == position) {
            viewHolder.cb.setChecked(true);
        } else {
            viewHolder.cb.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the array directly, so adding a transformer there adds a row with
        // no change here.
        return Definitions.listTransformer.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_settings_transformer_item_tvName)
        TextView tvName;

        @BindView(R.id.activity_settings_transformer_item_cb)
        AppCompatCheckBox cb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row click re-checks the position, since getAdapterPosition returns -1 while a
            // layout is pending and an index past the array would throw.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() >= 0 && Definitions.listTransformer.length > getAdapterPosition()) {
                        if (adapterSettingsTransformerListener != null) {
                            // The listener hears about every valid row tap, even one on the row
                            // that is already selected.
                            adapterSettingsTransformerListener.onClick(Definitions.listTransformer[getAdapterPosition()].getTransformer());
                        }
                        // An already checked row means the tapped effect is the saved one, so
                        // nothing is stored or redrawn.
                        if (cb.isChecked()) {
                            return;
                        } else {
                            cb.setChecked(!cb.isChecked());
                            AppSettings.get().setDesktopEffect(getAdapterPosition());
                            // A full refresh is used because the previously checked row, whose
                            // position is not tracked here, must be cleared too.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            // Binding must come before the next lines, which use tvName and cb; the row click
            // listener above only reads cb when clicked, after binding.
            ButterKnife.bind(this, itemView);
            tvName.setTypeface(application.getBaseTypeface().getRegular());
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() >= 0 && Definitions.listTransformer.length > getAdapterPosition()) {
                        // A checkbox toggles itself before its click listener runs, so isChecked
                        // here is the new state. Unchecked means the user tapped the selected row:
                        // it is checked again and the listener is told, but the saved effect is
                        // left alone.
                        if (!cb.isChecked()) {
                            cb.setChecked(true);
                            if (adapterSettingsTransformerListener != null) {
                                adapterSettingsTransformerListener.onClick(Definitions.listTransformer[getAdapterPosition()].getTransformer());
                            }
                        } else {
                            // Checked means a new row was picked: its index is saved, the listener
                            // gets its transformer, and the refresh clears the old row.
                            AppSettings.get().setDesktopEffect(getAdapterPosition());
                            if (adapterSettingsTransformerListener != null) {
                                adapterSettingsTransformerListener.onClick(Definitions.listTransformer[getAdapterPosition()].getTransformer());
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }
}
