/*
 * Plain container for chart input: grid rows and columns, two size values, parallel name, colour
 * and value arrays, and title and footer strings. The arrays are stored by reference, and only
 * names, values and footer can be read back.
 */
package com.midario.zztong.hp.model;

public class ChartData {
	public ChartData() {
		
	}
	public ChartData(int rows, int columns, int sizeX, int sizeY, String[] names, String[] colors, float[] values,String title, String footer) {
		this.rows = rows;
		this.columns = columns;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.names = names;
		this.colors = colors;
		this.values = values;
		this.title = title;
		this.footer = footer;
	}
	private int rows;
	private int columns;
	private int sizeX;
	private int sizeY;
	private String[] names;
	private String[] colors;
	private float[] values;
	private String title;
	private String footer;
	
	public String[] getNames() {
		return names;
	}
	public float[] getValues() {
		return values;
	}
	public String getFooter() {
		return footer;
	}
}
