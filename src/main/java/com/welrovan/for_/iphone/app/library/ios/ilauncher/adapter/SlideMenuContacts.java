/*
 * Feeds a RecyclerView with contact rows for the slide menu, from a list that callers fill through
 * getContactList. At most four rows show, or at most eight after changeShowMore. Each bind sets
 * the name and starts a Glide load of the contact's thumbnail, cropped to a circle. A failed load
 * shows the name's first letter instead. A tap opens the contact with a view intent when some app
 * can handle it, then tells the listener.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.ContactItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;

public class SlideMenuContacts extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * False caps the rows at four, true at eight.
     */
    private boolean isShowMore = false;
    /**
     * Shared with callers through getContactList. Changes made there are not announced to the view
     * from here.
     */
    private ArrayList<ContactItem> contactList = new ArrayList<>();
    private SlideMenuContactsListener slideMenuContactsListener;

    public SlideMenuContacts(Context context) {
        this.context = context;
    }

    /**
     * Flips the cap, redraws every row and returns the new flag.
     */
    public boolean changeShowMore() {
        isShowMore = !isShowMore;
        notifyDataSetChanged();
        return isShowMore;
    }

    public ArrayList<ContactItem> getContactList() {
        return contactList;
    }

    public void setSlideMenuContactsListener(SlideMenuContactsListener slideMenuContactsListener) {
        this.slideMenuContactsListener = slideMenuContactsListener;
    }

    @Override
    public int getItemCount() {
        // With 6 contacts this gives 4 rows, or 6 with show-more. With 12 contacts it gives 4 or
        // 8.
        return  isShowMore ? contactList.size() < 8 ? contactList.size() : 8 : contactList.size() < 4 ? contactList.size() : 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_slide_menu_suggestion_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ContactItem contactItem = contactList.get(position);
        viewHolder.tvLabel.setText(contactItem.getName());
        // The placeholder shows while the thumbnail loads. The result goes to a custom target so
        // the letter view can be switched along with the photo. The earlier contact's load is
        // cleared first, so its photo cannot land on this row late.
        if (viewHolder.photoTarget != null)
            Glide.with(context).clear(viewHolder.photoTarget);
        viewHolder.photoTarget = Glide.with(context)
                .load(contactItem.getUriThumbnail())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.ic_person_white_48dp))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // The custom target sets nothing by itself, so the placeholder is applied
                        // here. tvIcon is left as the row's last load set it until this load ends.
                        viewHolder.ivIcon.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // A photo replaces the letter, so the letter view is hidden before the
                        // image is set.
                        viewHolder.tvIcon.setVisibility(View.GONE);
                        viewHolder.ivIcon.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Without a photo, show the first letter of the name
                        viewHolder.tvIcon.setVisibility(View.VISIBLE);
                        // A null or empty name throws here and leaves the letter empty; the photo
                        // is still cleared below.
                        try {
                            viewHolder.tvIcon.setText(contactItem.getName().substring(0, 1));
                        }catch (Exception e){
                            viewHolder.tvIcon.setText("");
                        }
                        // Dropping the placeholder leaves only the letter showing.
                        viewHolder.ivIcon.setImageDrawable(null);
                    }
                });
    }

    /**
     * Holds one contact row's views and its pending photo load. The click listener is set once and
     * reads the current position at tap time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.suggestion_item_ivIcon) ImageView ivIcon;
        @BindView(R.id.suggestion_item_tvIcon) TextViewExt tvIcon;
        @BindView(R.id.suggestion_item_tvLabel) TextView tvLabel;
        // The photo load of the last bind, cleared when the row is bound again.
        SimpleTarget<Drawable> photoTarget;

        public ViewHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guards against the -1 position during removal and against a list that has
                    // shrunk since layout.
                    if (getAdapterPosition() >= 0 && contactList.size() > getAdapterPosition()){
                        Intent intent = new Intent(Intent.ACTION_VIEW, contactList.get(getAdapterPosition()).getUriPerson());
                        // resolveActivity is null when no app handles the person URI. Skipping
                        // startActivity then avoids ActivityNotFoundException.
                        if (intent.resolveActivity(context.getPackageManager()) != null)
                            context.startActivity(intent);
                    }
                    // Runs whether or not a contact was opened, including when the position check
                    // failed.
                    if (slideMenuContactsListener != null) slideMenuContactsListener.onClick();
                }
            });

            ButterKnife.bind(this, view);
            // Sizes both the photo and the letter view to the configured icon size, so the letter
            // takes the photo's place exactly. Any exception, such as params that are not
            // RelativeLayout ones, is swallowed, and the layout's sizes stay. If the first resize
            // throws, the second is skipped too.
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                layoutParams.width = AppSettings.get().getIconSize();
                layoutParams.height = AppSettings.get().getIconSize();
                ivIcon.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParamsTvIcon = (RelativeLayout.LayoutParams) tvIcon.getLayoutParams();
                layoutParamsTvIcon.width = AppSettings.get().getIconSize();
                layoutParamsTvIcon.height = AppSettings.get().getIconSize();
                tvIcon.setLayoutParams(layoutParamsTvIcon);
            }catch (Exception e){}
        }
    }
}
