/*
 * Binds a list of Model entries to a spinner, drawing each entry's country name and country code
 * into one row layout. That layout serves both the closed spinner and its drop-down list. getView
 * and getDropDownView both hand off to getCustomView, which inflates the row, takes the Model at
 * the given position from the list passed to the constructor, and fills the two text views.
 */
package com.prisazo.callernamelocationtracker.Location;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prisazo.callernamelocationtracker.R;

import java.util.ArrayList;

public class Adapter extends ArrayAdapter<Model> {
    // Declare Variables
    Context context;
    LayoutInflater inflater;
    Resources res;
    ArrayList data;
    /**
     * Holds the Model of the row built most recently, because every call to getCustomView
     * overwrites it; it does not track which item the user selected.
     */
    public Model spinnerValue = null;


    public Adapter(Activity activity, int resource, ArrayList<Model> objects, Resources resourceLocal) {
        super(activity, resource, objects);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = objects;
        res = resourceLocal;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // This funtion called for each row ( Called data.size() times )
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // Create a View to display the current selected item
    // Retern the row layout called by getDropDownView or getView
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.custom_spinner_items, parent, false);

        spinnerValue = null;

        // The raw list is cast back to Model; the position indexes the same list that was handed
        // to super, so both views show the same entries.
        spinnerValue = (Model) data.get(position);


        TextView countryNameTv = (TextView) row.findViewById(R.id.tv_country_name_spinner);
        TextView countryCodeTv = (TextView) row.findViewById(R.id.tv_country_code_spinner);


        countryCodeTv.setText(spinnerValue.getCountryCode());
        countryNameTv.setText(spinnerValue.getCountryName());


        return row;

    }




}
