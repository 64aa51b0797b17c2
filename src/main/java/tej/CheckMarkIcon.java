/*
 * A 10 by 10 pixel Swing icon that draws a check-mark polyline in the menu text colour only while
 * its attached OurMenuItem reports selected. Until setMenu is called, menu is null and the icon
 * paints nothing.
 */
package tej;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;

class CheckMarkIcon implements Icon 
{

Tej e;
OurMenuItem menu = null;
    
private final int width = 10; 
private final int height = 10;

public CheckMarkIcon ( Tej teObj ) { e = teObj; }

public int getIconHeight() { return ( height); }

public int getIconWidth() { return ( width); }
	
public void paintIcon(Component c, Graphics g, int x, int y) 
{
// Translating to (x, y) lets the points below be given relative to the icon corner. The matching
// translate at the end restores the caller's Graphics origin.
g.translate(x,y);
	
if ( menu != null && menu.getSelected () ) 
	{
	g.setColor( SystemColor.menuText);

	int x_points[] = {2,3,5,8,10};
	int y_points[];
	y_points = new int[x_points.length]; 

	y_points[0] = 5;
	y_points[1] = 4;
	y_points[2] = 10;
	y_points[3] = 2;
	y_points[4] = 0;
	g.drawPolyline(x_points, y_points, x_points.length);
	}
		
g.translate(-x,-y);
}
	
public void setMenu ( OurMenuItem menuItem ) { menu = menuItem; }

}
