package com.midario.zztong.hp.model;

/**
 * The title-bar entry of a screen: the same as MenuItem (title, back button shown).
 */
public class TitleBarMenu extends MenuItem {

	public TitleBarMenu(String title, boolean checked) {
		super(title, checked);
	}
}
