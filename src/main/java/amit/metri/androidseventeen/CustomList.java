/*
 * Binds three parallel arrays to list rows: the row at a position shows the label, description and
 * bitmap at that same index of each array. The row count comes from label, so description and
 * imageId must be at least as long.
 */
package amit.metri.androidseventeen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomList extends ArrayAdapter<String> {

	private final Activity context;
	private final String[] label;
	private final String[] description;
	private final Bitmap[] imageId;


	public CustomList(Activity context, String[] label, String[] description,Bitmap[] imageId) 
	{
		super(context, R.layout.upcoming_activities_item, label);
		this.context = context;
		this.label=label;
		this.description=description;
		this.imageId=imageId;
	}


	public View getView(int position, View view, ViewGroup parent){

		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call, and the view passed in is not reused.
		View rowView = inflater.inflate(R.layout.upcoming_activities_item, null, false);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.label);
		TextView txtDescprition = (TextView) rowView.findViewById(R.id.description);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView2);
		txtTitle.setText(label[position]);
		txtDescprition.setText(description[position]);

		if(imageId[position]==null) {
		}
		// A null bitmap leaves the image view empty.
		imageView.setImageBitmap(imageId[position]);
		return rowView;


	}

}
