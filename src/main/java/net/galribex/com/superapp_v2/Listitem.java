/*
 * Holds one list row: title, description, image address and a favourite flag, where "1" makes the
 * adapter shade the row grey.
 */
package net.galribex.com.superapp_v2;

public class Listitem {
	public String image;
	public String titles;
	public String Description;
	public String fav;


	Listitem(String title, String Description,String image,String fav) {
		this.titles = title;
		this.Description =Description;
		this.image = image;
		this.fav=fav;
	}

	public String getTitles() {
		return titles;
	}

	public String getDescription() {
		return Description;
	}


	public String getimage() {
		return image;
	}


	public String getfav(){
		return this.fav;
	}

}
