/*
 * Turns AWT scroll-bar adjustments into Windows-style scroll messages for the Tej editor. Each
 * event is mapped to an SB_ code, packed with the new value into a wParam and passed to e.DoEvent
 * as WM_VSCROLL or WM_HSCROLL; if that returns true, PostProcess runs. During a vertical thumb
 * drag, when TerFlags2 bit 0x200 is clear, it stores a pending thumb-position wParam in Tej, and
 * ClsScrollBarMouseListener sends that on mouse release.
 */
package tej;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ClsAdjustmentListener implements AdjustmentListener
{
Tej e;

boolean vertical;

int PrevThumbPos;

public ClsAdjustmentListener ( Tej teObj, boolean IsVertical )
{
e = teObj;
vertical = IsVertical;
PrevThumbPos = 0;
}

public void adjustmentValueChanged ( AdjustmentEvent event )
{
int value, msg, ScrollCode, ThumbSize, wParam;

value = event.getValue ();

int AdjType;

AdjType = event.getAdjustmentType ();

ScrollCode = -1;

if ( vertical )
	{
	// The previous position is re-read from Tej on every event, so the 0 set in the constructor is
	// never used in the comparisons.
	PrevThumbPos = e.VerScrollPos;
	}
else
	{
	PrevThumbPos = e.HorScrollPos;
	}

if ( AdjType == AdjustmentEvent.UNIT_DECREMENT ) ScrollCode = e.ctl.SB_LINEUP;
else if ( AdjType == AdjustmentEvent.UNIT_INCREMENT ) ScrollCode = e.ctl.SB_LINEDOWN;
else if ( AdjType == AdjustmentEvent.BLOCK_DECREMENT ) ScrollCode = e.ctl.SB_PAGEUP;
else if ( AdjType == AdjustmentEvent.BLOCK_INCREMENT ) ScrollCode = e.ctl.SB_PAGEDOWN;
else if ( AdjType == AdjustmentEvent.TRACK )
	{
	ThumbSize = vertical ? e.VerThumbSize : e.HorThumbSize;

	// A drag is classified by its distance from the previous position. For example, with a
	// previous position of 10, a value of 11 gives SB_LINEDOWN, 13 gives SB_PAGEDOWN, and 15 gives
	// SB_THUMBTRACK when vertical. Any value of 0 gives SB_TOP, and an unchanged value sends
	// nothing.
	if ( value == 0 ) ScrollCode = e.ctl.SB_TOP;
	else if ( value == PrevThumbPos + 1 ) ScrollCode = e.ctl.SB_LINEDOWN;
	else if ( value == PrevThumbPos - 1 ) ScrollCode = e.ctl.SB_LINEUP;
	else if ( value > PrevThumbPos && value <= ( PrevThumbPos + ( 2 * 2 ) ) ) ScrollCode = e.ctl.SB_PAGEDOWN;
	else if ( value < PrevThumbPos && value >= ( PrevThumbPos - ( 2 * 2 ) ) ) ScrollCode = e.ctl.SB_PAGEUP;
	else if ( value != PrevThumbPos ) ScrollCode = vertical ? e.ctl.SB_THUMBTRACK : e.ctl.SB_THUMBPOSITION;
	}

if ( ScrollCode == -1 || e.IgnoreScrollBarEvent ) return;

// The new position goes in the high 16 bits and the scroll code in the low bits.
wParam = ( value << 16 ) + ScrollCode;

msg = vertical ? e.ctl.WM_VSCROLL : e.ctl.WM_HSCROLL;
	
if ( e.DoEvent ( msg, wParam, null ) )
	{
	e.PostProcess ();

	if ( ScrollCode == e.ctl.SB_THUMBTRACK )
		{
		// keep the final thumb position; it is sent when the mouse button is released
		if ( ( e.TerFlags2 & 0x200 ) == 0 )
			{
			if ( vertical )
				{
				e.VerThumbPosWParam = ( value << 16 ) +
						e.ctl.SB_THUMBPOSITION;
				}
			else
				{
				e.HorThumbPosWParam = ( value << 16 ) +
						e.ctl.SB_THUMBPOSITION;
				}
			}
		}
	}
}

}
