/*
 * Adapts a list of Listitem rows for a ListView. Each row is built from one of two layouts chosen
 * by style, then filled with the title, the trimmed description, the image and a grey background
 * for favourites.
 */
package net.galribex.com.superapp_v2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

	public class Mycustadapter extends BaseAdapter
	{
		Context context;
		private ArrayList<Listitem> _Items;
		int style;

	Mycustadapter(ArrayList<Listitem> items, Context context, int style) {
		this.context = context;
		this._Items = items;
		this.style = style;

	}
	
	@Override
	public int getCount()
	{
		return _Items.size();
	}

	@Override
	public String getItem(int i)
	{
		// Returns the row's title rather than the Listitem itself.
		return _Items.get(i).getTitles();
	}

	@Override
	public long getItemId(int i)
	{
		// The position doubles as the id.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		   LayoutInflater mInflater = (LayoutInflater)
	                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   View rowView;
			   // A new row is inflated on every call. Style 1 picks the first layout and any other
			   // value picks the second.
			   if (this.style == 1) {
				   rowView = mInflater.inflate(R.layout.row_view, null);
			   }else{
				   rowView = mInflater.inflate(R.layout.row_view_2, null);
			   }

	        TextView txttitle = (TextView) rowView.findViewById(R.id.textname);
			TextView txtdescription = (TextView) rowView.findViewById(R.id.txtdec);
            ImageView img = (ImageView) rowView.findViewById(R.id.imageView);
			// An empty image address skips loading and leaves the image view as the layout defines
			// it. Otherwise the picture is fetched, resized to 100 by 100 and center-cropped, with
			// the app logo shown while loading or on error.
			if (!_Items.get(position).getimage().isEmpty()) {
				Picasso.with(context).load(_Items.get(position).getimage())
						.placeholder(R.drawable.logo_app).error(R.drawable.logo_app).resize(100, 100)
						.centerCrop()
						.into(img);
			}
			txttitle.setText(_Items.get(position).getTitles());
			txtdescription.setText(_Items.get(position).getDescription().trim());
			LinearLayout  Lay=(LinearLayout)rowView.findViewById(R.id.box);
			// favourite rows get a grey background
			if (String.valueOf(_Items.get(position).getfav()).equals("1")){

				Lay.setBackgroundColor(Color.parseColor("#b3b3b3"));
			}
			return rowView;
	}

}
