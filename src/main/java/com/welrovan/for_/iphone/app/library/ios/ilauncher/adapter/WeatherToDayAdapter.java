/*
 * Shows a day's timed weather entries in a RecyclerView, one row per item in the caller's list,
 * with a time, an icon, the temperature and a description. onCreateViewHolder inflates the row
 * layout, and ViewHolder binds its views. onBindViewHolder parses the item's date-time text and
 * fills the row. If any step fails, the error is logged, and fields not yet reached keep the
 * recycled row's previous content.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.WeatherData;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WeatherToDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<WeatherData.Forecast53.Item> list = new ArrayList<>();

    public WeatherToDayAdapter(Context context, ArrayList<WeatherData.Forecast53.Item> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_weather_detail_to_day_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WeatherData.Forecast53.Item item = this.list.get(position);
        try {
            // In this pattern, kk is the hour of day counted 1 to 24. The formatter uses the
            // default time zone, and text that does not match the pattern throws ParseException,
            // which the catch logs.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(item.getDt_txt()));

            // Only hours and minutes of the parsed time are shown, again with the kk hour field.
            viewHolder.tvTime.setText(BaseUtils.getTime(calendar.getTimeInMillis(), "kk:mm"));
            // The icon field must parse as an integer, which Glide loads as a resource id.
            // Otherwise NumberFormatException skips the remaining fields.
            Glide.with(context).load(Integer.valueOf(item.getWeather().get(0).getIcon())).into(viewHolder.ivIcon);
            // The temperature is appended as it is, with no rounding, followed by a degree sign.
            viewHolder.tvTemp.setText(item.getMain().getTemp() + "°");
            // Only the first letter is upper-cased, so "clear sky" becomes "Clear sky". An empty
            // description throws in substring.
            viewHolder.tvStatus.setText(item.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + item.getWeather().get(0).getDescription().substring(1));
        } catch (Exception e) {
            Log.e("weather to day", e);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_weather_detail_to_day_item_tvTime)
        TextViewExt tvTime;
        @BindView(R.id.activity_weather_detail_to_day_item_tvStatus)
        TextViewExt tvStatus;
        @BindView(R.id.activity_weather_detail_to_day_item_ivIcon)
        ImageView ivIcon;
        @BindView(R.id.activity_weather_detail_to_day_item_tvTemp)
        TextViewExt tvTemp;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
