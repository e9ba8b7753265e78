/*
 * Shows contacts in a RecyclerView, capped at three rows, or six when expanded. Each row shows a
 * round photo or the name's first letter, the name and number, and call and SMS buttons. Callers
 * fill the list through getContactList and switch the cap with changeShowMore, and both feed
 * getItemCount. Row taps open the contact, the dialer or an SMS screen only when some activity
 * resolves the intent, and then notify the listener in every case. Text colours follow the
 * wallpaper darkness from AppSettings, and the divider is hidden on the last shown row.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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

public class AdapterContacts extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Callers edit this list directly through getContactList. The adapter has no setter, so those
     * edits show only after the caller notifies the adapter.
     */
    private ArrayList<ContactItem> contactList = new ArrayList();
    /**
     * Assigning this public field directly skips the refresh that changeShowMore performs.
     */
    public boolean isShowMore = false;

    public AdapterContacts(Context context) {
        this.context = context;
    }

    /**
     * Flips the cap, rebinds every row so the dividers are recomputed, and returns the new state.
     */
    public boolean changeShowMore() {
        isShowMore = !isShowMore;
        notifyDataSetChanged();
        return isShowMore;
    }

    /**
     * Optional. Each click handler checks it for null before use.
     */
    private AdapterContactsListener adapterContactsListener;

    public void setAdapterContactsListener(AdapterContactsListener adapterContactsListener) {
        this.adapterContactsListener = adapterContactsListener;
    }

    public ArrayList<ContactItem> getContactList() {
        return contactList;
    }

    @Override
    public int getItemCount() {
        // Works as a minimum of the list size and the cap. With 10 contacts this gives 3 collapsed
        // and 6 expanded, and with 4 contacts it gives 3 and 4.
        if (isShowMore) {
            return (contactList.size() < 6 ? contactList.size() : 6);
        } else {
            return (contactList.size() < 3 ? contactList.size() : 3);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row's layout params come from the
        // RecyclerView but RecyclerView itself attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bar_new_contact_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Non-static, so the click handlers can read the adapter's list, context and listener at click
     * time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_bar_new_contact_item_ivThumbnail)
        ImageView ivThumbnail;
        @BindView(R.id.search_bar_new_contact_item_tvThumbnail)
        TextViewExt tvThumbnail;
        @BindView(R.id.search_bar_new_contact_item_tvName)
        TextView tvName;
        @BindView(R.id.search_bar_new_contact_item_tvPhoneNumber)
        TextView tvPhoneNumber;
        @BindView(R.id.search_bar_new_contact_item_ivCall)
        ImageView ivCall;
        @BindView(R.id.search_bar_new_contact_item_ivSms)
        ImageView ivSms;
        @BindView(R.id.search_bar_new_contact_item_line)
        View line;
        // The photo load of the last bind, cleared when the row is bound again.
        SimpleTarget<Drawable> photoTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is -1 while the holder has no position. The size check
                    // also covers a list that shrank after binding.
                    if (getAdapterPosition() >= 0) {
                        if (!(contactList.size() <= getAdapterPosition())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, contactList.get(getAdapterPosition()).getUriPerson());
                            // A null result means no activity handles the intent, and
                            // startActivity would throw ActivityNotFoundException.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                    // The listener fires even when no activity was started.
                    if (adapterContactsListener != null)
                        adapterContactsListener.onClick();
                }
            });
            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() >= 0) {
                        if (!(contactList.size() <= getAdapterPosition())) {
                            // Uri.fromParts encodes the number. ACTION_DIAL only opens the dialer
                            // with the number filled in.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contactList.get(getAdapterPosition()).getPhoneNumber(), null));
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                    if (adapterContactsListener != null)
                        adapterContactsListener.onClick();
                }
            });
            ivSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() >= 0) {
                        if (!(contactList.size() <= getAdapterPosition())) {
                            // The sms scheme with ACTION_VIEW opens a messaging screen addressed
                            // to the number.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", contactList.get(getAdapterPosition()).getPhoneNumber(), null));
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                    if (adapterContactsListener != null)
                        adapterContactsListener.onClick();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = ((ViewHolder) holder);
        // position is below getItemCount, which never exceeds the list size.
        final ContactItem contactItem = contactList.get(position);
        // A custom target is used instead of into(ImageView) so the letter view can be hidden on
        // success and shown on failure. The placeholder shows while loading. The earlier contact's
        // load is cleared first, so its photo cannot land on this row late.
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
                        // Shows the circle-cropped placeholder icon until the photo arrives.
                        viewHolder.ivThumbnail.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        viewHolder.ivThumbnail.setImageDrawable(resource);
                        // The letter view is hidden only once a photo is ready.
                        viewHolder.tvThumbnail.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Lets the base target handle the failure before the row falls back to the
                        // letter.
                        super.onLoadFailed(errorDrawable);
                        viewHolder.ivThumbnail.setImageDrawable(null);
                        // Without a photo, show the first letter of the name instead
                        viewHolder.tvThumbnail.setVisibility(View.VISIBLE);
                        // An empty name makes substring throw and a null name throws too. Both are
                        // caught, and the letter view is then left empty.
                        try {
                            viewHolder.tvThumbnail.setText(contactItem.getName().substring(0, 1));
                        } catch (Exception e) {
                            viewHolder.tvThumbnail.setText("");
                        }
                    }
                });



        // On a dark wallpaper the name is white and the number is 70% white. Otherwise they use
        // black and 70% black.
        if (AppSettings.get().isDarkWallpaper()) {
            viewHolder.tvName.setTextColor(Color.WHITE);
            viewHolder.tvPhoneNumber.setTextColor(ContextCompat.getColor(context, R.color.white70));
        } else {
            viewHolder.tvName.setTextColor(Color.BLACK);
            viewHolder.tvPhoneNumber.setTextColor(ContextCompat.getColor(context, R.color.black70));
        }
        viewHolder.tvName.setText(contactItem.getName());
        viewHolder.tvPhoneNumber.setText(contactItem.getPhoneNumber());

        // Only the last shown row loses its divider. With 5 contacts collapsed, the count is 3, so
        // row 2 hides it.
        if (position == (getItemCount() - 1)) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
    }
}
