/*
 * Registers extra GXT themes with ThemeManager, then sets the stylesheet of each of the first four
 * registered themes by index to a path under ../gxtres.
 */
package ms.fw.base.client.util;

import com.extjs.gxt.themes.client.Access;
import com.extjs.gxt.themes.client.Slate;
import com.extjs.gxt.ui.client.util.Theme;
import com.extjs.gxt.ui.client.util.ThemeManager;

public class MyThemeManager {
	
	public static void initThemes(){
	    ThemeManager.register(Slate.SLATE);
	    ThemeManager.register(Access.ACCESS);
	    ThemeManager.register(new Theme("olive", "Zeytin Yeşili", "../gxtres/themes/olive/css/xtheme-olive.css"));
	    ThemeManager.register(new Theme("purple", "Mor Tema", "../gxtres/themes/purple/css/xtheme-purple.css"));
	    ThemeManager.register(new Theme("black", "Siyah", "../gxtres/themes/black/css/xtheme-black.css"));
	    ThemeManager.register(new Theme("darkgray", "Koyu Gri", "../gxtres/themes/darkgray/css/xtheme-darkgray.css"));
	    ThemeManager.register(new Theme("slickness", "Slickness", "../gxtres/themes/slickness/css/xtheme-slickness.css"));
	    // These index-based updates rely on registration order, so indices 2 and 3 name Slate and
	    // Access only when exactly two themes were registered before this method ran.
	    ThemeManager.getTheme(0).set("file", "../gxtres/css/gxt-all.css");
	    ThemeManager.getTheme(1).set("file", "../gxtres/css/gxt-gray.css");
	    ThemeManager.getTheme(2).set("file", "../gxtres/themes/slate/css/xtheme-slate.css");
	    ThemeManager.getTheme(3).set("file", "../gxtres/themes/access/css/xtheme-access.css");
	}
}
