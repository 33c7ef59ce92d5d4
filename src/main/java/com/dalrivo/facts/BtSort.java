/*
 * Wraps a sort button layout: a label, an underline and ascending and descending triangles, looked
 * up by id in the container once, in the constructor.
 */
package com.dalrivo.facts;

import android.view.View;
import android.widget.TextView;

public class BtSort {
    public View container;
    private TextView txtName;
    private View triangleAsc, triangleDesc;
    private View underline;

    public BtSort(View container) {
        this.container = container;

        txtName = (TextView)container.findViewById(R.id.txt_name);
        triangleAsc = container.findViewById(R.id.triangle_asc);
        triangleDesc = container.findViewById(R.id.triangle_desc);
        underline = container.findViewById(R.id.underline);
    }

    public void setText(String text) {
        txtName.setText(text);
    }

    /**
     * Inactive hides the underline and both triangles. Active shows the underline and only the
     * triangle that matches asc, so setActive(true, false) shows just the descending one.
     */
    public void setActive(boolean active, boolean asc) {
        underline.setVisibility(active ? View.VISIBLE : View.GONE);
        triangleAsc.setVisibility(active ? View.VISIBLE : View.GONE);
        triangleDesc.setVisibility(active ? View.VISIBLE : View.GONE);

        if (active) {
            triangleAsc.setVisibility(asc ? View.VISIBLE : View.GONE);
            triangleDesc.setVisibility(asc ? View.GONE : View.VISIBLE);
        }
    }
}
