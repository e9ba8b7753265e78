/*
 * Shows a daily weather forecast in a RecyclerView, one row per item in the caller's list, with
 * the weekday, an icon, the temperature and a description. onCreateViewHolder inflates the row
 * layout, and ViewHolder binds its four views. onBindViewHolder reads the item at that position
 * and fills them in order. If any step fails, the error is logged, and fields not yet reached keep
 * what the recycled row showed before.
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
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class WeatherForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<WeatherData.ForecastDaily.Item> list = new ArrayList<>();

    public WeatherForecastAdapter(Context context, ArrayList<WeatherData.ForecastDaily.Item> list) {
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_weather_detail_forecast_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WeatherData.ForecastDaily.Item item = this.list.get(position);
        try {
            Calendar calendar = Calendar.getInstance();
            // getDt is taken as seconds since the epoch and scaled to milliseconds. For example,
            // 86400 becomes 86,400,000 ms, which is one day after the epoch.
            calendar.setTimeInMillis(1000L * item.getDt());
            // The row shows the full weekday name in the device's default locale.
            viewHolder.tvDate.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            // The icon field is parsed as an integer, and Glide treats an Integer as a resource
            // id. A non-numeric icon throws NumberFormatException, which the catch logs, leaving
            // the temperature and status unset.
            Glide.with(context).load(Integer.valueOf(item.getWeather().get(0).getIcon())).into(viewHolder.ivIcon);
            viewHolder.tvTemp.setText(item.getTemp().getDay() + "°");
            // Only the first letter is upper-cased, so "light rain" becomes "Light rain". An empty
            // description throws in substring and is logged.
            viewHolder.tvStatus.setText(item.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + item.getWeather().get(0).getDescription().substring(1));
        } catch (Exception e) {
            Log.e("weather forecastDaily", e);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_weather_detail_forecast_item_tvDate)
        TextViewExt tvDate;
        @BindView(R.id.activity_weather_detail_forecast_item_ivIcon)
        ImageView ivIcon;
        @BindView(R.id.activity_weather_detail_forecast_item_tvStatus)
        TextViewExt tvStatus;
        @BindView(R.id.activity_weather_detail_forecast_item_tvTemp)
        TextViewExt tvTemp;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
