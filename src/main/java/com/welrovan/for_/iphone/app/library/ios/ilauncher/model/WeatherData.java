package com.welrovan.for_.iphone.app.library.ios.ilauncher.model;

import com.google.gson.Gson;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * OpenWeatherMap answers as Gson reads them: CurrentData (/weather), Forecast53 (/forecast, 3-hour
 * steps over 5 days) and ForecastDaily (/forecast/daily). Field names follow the JSON. Each
 * toString writes the JSON that WeatherManager caches and reads back.
 */
public class WeatherData {

    public static class Weather {
        private int id;
        private String main;
        private String description;
        private String icon;

        public String getDescription() {
            return description;
        }

        /**
         * The drawable for the icon code, e.g. "10d" or "10n" (rain), or -1 for an unknown code.
         * Day and night share one drawable.
         */
        public int getIcon() {
            if (icon == null || icon.length() < 2)
                return -1;
            switch (icon.substring(0, 2)) {
                case "01":
                    return R.drawable.weather_ic_clear;
                case "02":
                    return R.drawable.weather_ic_few_clouds;
                case "03":
                case "04":
                    return R.drawable.weather_ic_clouds;
                case "09":
                    return R.drawable.weather_ic_shower_rain;
                case "10":
                    return R.drawable.weather_ic_rain;
                case "11":
                    return R.drawable.weather_ic_thunderstorm;
                case "13":
                    return R.drawable.weather_ic_snow;
                case "50":
                    return R.drawable.weather_ic_mist;
            }
            return -1;
        }
    }

    /**
     * Temperatures come as decimals in the units asked for; the getters round them.
     */
    public static class Main {
        private double temp;
        private double feels_like;
        private int humidity;

        public int getTemp() {
            return (int) Math.round(temp);
        }

        public int getFeels_like() {
            return (int) Math.round(feels_like);
        }

        public int getHumidity() {
            return humidity;
        }
    }

    public static class Wind {
        private double speed;

        public double getSpeed() {
            return speed;
        }
    }

    public static class CurrentData {
        private String name;
        private ArrayList<Weather> weather = new ArrayList<>();
        private Main main;
        private Wind wind;

        public String getName() {
            return name;
        }

        public ArrayList<Weather> getWeather() {
            return weather;
        }

        public Main getMain() {
            return main;
        }

        public Wind getWind() {
            return wind;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    public static class Forecast53 {
        private ArrayList<Item> list = new ArrayList<>();
        /**
         * Built by init from list; not cached.
         */
        private transient ArrayList<Item> toDay = new ArrayList<>();

        /**
         * Fills toDay with the next 24 hours: the eight 3-hour steps from the one running now.
         * Run again on cached data, so steps already past are left out.
         */
        public void init() {
            toDay = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Item item : list) {
                if (toDay.size() == 8)
                    break;
                if (1000L * item.dt + 3 * 60 * 60 * 1000L > now)
                    toDay.add(item);
            }
        }

        public ArrayList<Item> getList() {
            return list;
        }

        public ArrayList<Item> getToDay() {
            return toDay;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        public static class Item {
            private long dt;
            private Main main;
            private ArrayList<Weather> weather = new ArrayList<>();
            private String dt_txt;

            public long getDt() {
                return dt;
            }

            public Main getMain() {
                return main;
            }

            public ArrayList<Weather> getWeather() {
                return weather;
            }

            public String getDt_txt() {
                return dt_txt;
            }
        }
    }

    public static class ForecastDaily {
        private ArrayList<Item> list = new ArrayList<>();

        /**
         * Drops the days before tomorrow, so a cache from an earlier day shows only days ahead,
         * as a fresh answer does once WeatherManager has dropped today.
         */
        public void init() {
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.set(Calendar.HOUR_OF_DAY, 0);
            tomorrow.set(Calendar.MINUTE, 0);
            tomorrow.set(Calendar.SECOND, 0);
            tomorrow.set(Calendar.MILLISECOND, 0);
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            while (list.size() > 0 && 1000L * list.get(0).dt < tomorrow.getTimeInMillis())
                list.remove(0);
        }

        public ArrayList<Item> getList() {
            return list;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        public static class Item {
            private long dt;
            private Temp temp;
            private ArrayList<Weather> weather = new ArrayList<>();

            public long getDt() {
                return dt;
            }

            public Temp getTemp() {
                return temp;
            }

            public ArrayList<Weather> getWeather() {
                return weather;
            }
        }

        public static class Temp {
            private double day;

            public int getDay() {
                return (int) Math.round(day);
            }
        }
    }
}
