/*
 * Sends the thumb position saved during a drag once the mouse button is released over a scroll
 * bar. A non-zero saved wParam is passed to e.DoEvent; if that succeeds, PostProcess runs and the
 * saved value is reset.
 */
package tej;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ClsScrollBarMouseListener implements MouseListener
{
Tej e;

boolean vertical;

public ClsScrollBarMouseListener ( Tej teObj, boolean IsVertical )
{
e = teObj;
vertical = IsVertical;
}

public void mouseClicked ( MouseEvent event ) { }

public void mouseEntered ( MouseEvent event ) { }

public void mouseExited ( MouseEvent event ) { }

public void mousePressed ( MouseEvent event ) { }

public void mouseReleased ( MouseEvent event) 
{
int msg, wParam;

msg = vertical ? e.ctl.WM_VSCROLL : e.ctl.WM_HSCROLL;
wParam = vertical ? e.VerThumbPosWParam : e.HorThumbPosWParam;
	
// Zero means nothing is pending. The value is cleared only when DoEvent returns true, so a
// rejected message is sent again on the next release.
if ( wParam != 0 )
	{
	if ( e.DoEvent ( msg, wParam, null ) )
		{
		e.PostProcess ();

		if ( vertical )
			{
			e.VerThumbPosWParam = 0;
			}
		else
			{
			e.HorThumbPosWParam = 0;
			}
		}
	}
}

}
