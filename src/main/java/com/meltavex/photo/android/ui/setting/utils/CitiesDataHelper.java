package com.meltavex.photo.android.ui.setting.utils;

import android.content.Context;

import com.meltavex.photo.android.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The provinces and their cities the profile's area pickers offer, read once from res/raw/cities
 * (lines "P,id,name" for a province, "C,id,name" for a city of the province above).
 */
public class CitiesDataHelper {
    private static CitiesDataHelper instance;

    private final List<Province> provinces = new ArrayList<Province>();

    public static class Province {
        public int id;
        public String name;
        final List<City> cities = new ArrayList<City>();
    }

    public static class City {
        public int id;
        public String name;
    }

    /**
     * Synchronized so that two threads cannot both read the file. It is read once and kept for the
     * life of the process.
     */
    public static synchronized CitiesDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CitiesDataHelper(context);
        }
        return instance;
    }

    private CitiesDataHelper(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.cities), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // A limit of 3 keeps commas in a name as part of the name.
                String[] parts = line.split(",", 3);
                // Blank or short lines are skipped.
                if (parts.length < 3) {
                    continue;
                }
                if ("P".equals(parts[0])) {
                    Province province = new Province();
                    province.id = Integer.parseInt(parts[1]);
                    province.name = parts[2];
                    provinces.add(province);
                } else if (!provinces.isEmpty()) {
                    City city = new City();
                    city.id = Integer.parseInt(parts[1]);
                    city.name = parts[2];
                    provinces.get(provinces.size() - 1).cities.add(city);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List getProvinces() {
        return provinces;
    }

    public List getCities(int provinceId) {
        for (Province province : provinces) {
            if (province.id == provinceId) {
                // The province's own list is returned, so changes to it change the helper's data.
                return province.cities;
            }
        }
        // An unknown id gives a new empty list, never null.
        return new ArrayList<City>();
    }
}
