/*
 * Gson fills this from a country listing response: a message and a Data object giving a total
 * count and a list of CountriesList entries, each carrying a country's codes, flag, time zone,
 * phone code and currency details.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CountryList implements Serializable {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;
    public static class CountriesList
    {
        @SerializedName("id")
        public String id;
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("country_name")
        public String country_name;
        @SerializedName("country_flag")
        public String country_flag;
        @SerializedName("time_zone")
        public String time_zone;
        @SerializedName("phone_code")
        public String phone_code;
        @SerializedName("currency_symbol")
        public String currency_symbol;
        @SerializedName("currency_code")
        public String currency_code;
        @SerializedName("currency_name")
        public String currency_name;
        @SerializedName("iso_code")
        public String iso_code;
        @SerializedName("status")
        public String status;
    }
    public static class Data
    {
        /**
         * total_count arrives as a String and nothing here ties it to countryList.size(); a
         * missing countryList key leaves the list null rather than empty.
         */
        @SerializedName("total_count")
        public String total_count;
        @SerializedName("countryList")
        public ArrayList<CountriesList> countryList;
    }
}
