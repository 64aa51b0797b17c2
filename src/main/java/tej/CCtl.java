/*
 * Turns scrollbar codes, key, focus, mouse, wheel, drag-and-drop and timer events into editor
 * actions, working entirely through fields of e and helper methods inherited from COp. Mouse
 * handlers pack the pointer position into one int, with y in the high 16 bits and x in the low 16,
 * before passing it on. A mouse press runs through OnMouseDown into TerLButtonDown, which moves
 * the cursor and decides whether to extend, clear or start a selection, select a picture or frame,
 * or follow a link. OnMouseMove and OnMouseUp then stretch and finish that selection or drag,
 * steered by the flags IgnoreMouseMove, CurDragObj and HilightType. OnLostFocus and OnGotFocus are
 * paired: the first saves caret and marker state that the second restores.
 */
package tej;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * Adds only event handlers to COp; each one reads and sets fields of e and calls inherited
 * helpers.
 */
@SuppressWarnings("serial")
class CCtl extends COp {

	public CCtl(Tej owner) {
		super(owner);
	}

	/**
	 * Dispatches on the scrollbar code in LOWORD(wParam). Before any scrolling it disengages the
	 * caret, resets the wheel and drops a picture highlight by setting HilightType to 0.
	 */
	void OnVScroll(int wParam) {
		if (e.CaretEngaged)
			DisengageCaret();
		if (e.WheelShowing)
			ResetWheel();
		if (e.PictureClicked) {
			e.HilightType = 0;
			e.PictureClicked = false;
		}
		switch (LOWORD(wParam)) {
		case SB_LINEUP:
			TerWinUp();
			break;
		case SB_LINEDOWN:
			TerWinDown();
			break;
		case SB_PAGEUP:
			TerPageUp(false);
			break;
		case SB_PAGEDOWN:
			TerPageDn(false);
			break;
		case SB_THUMBPOSITION:
			VerThumbPos(wParam);
			break;
		case SB_THUMBTRACK:
			// With TerFlags2 bit 0x200 set, dragging the thumb scrolls live, with TerOpFlags bit
			// 0x2000000 raised only for the duration of VerThumbPos. Otherwise, in page view
			// outside print preview, only a page box is drawn at the thumb position given in
			// HIWORD.
			if (True(e.TerFlags2 & 0x200)) {
				e.TerOpFlags |= 0x2000000;
				VerThumbPos(wParam);
				ResetTerOpFlag(0x2000000);
			} else if (e.PagesShowing && !e.InPrintPreview)
				DrawPageBox(e.TerGr, HIWORD(wParam));
			break;
		case SB_TOP:
			TerBeginFile();
			break;
		case SB_BOTTOM:
			TerEndFile();
			break;
		case SB_ENDSCROLL:
			// A full repaint at end of scroll happens only when the page has controls with
			// ScrollBM set, or a page box is showing; ContinuousScroll is cleared on every
			// end-scroll.
			if ((e.PageHasControls && e.ScrollBM != null) || e.PageBoxShowing)
				PaintTer();
			e.ContinuousScroll = false;
			break;
		}
		return;
	}

	/**
	 * Line arrows call TerPageLeft and TerPageRight with false and page clicks call them with
	 * true. The thumb position goes to PreviewPageHorz in print preview and to TerPageHorz
	 * otherwise. Any other code is ignored.
	 */
	void OnHScroll(int wParam) {
		if (e.CaretEngaged)
			DisengageCaret();
		if (e.WheelShowing)
			ResetWheel();
		if (e.PictureClicked) {
			e.HilightType = 0;
			e.PictureClicked = false;
		}
		switch (LOWORD(wParam)) {
		case SB_LINELEFT:
			TerPageLeft(false);
			break;
		case SB_LINERIGHT:
			TerPageRight(false);
			break;
		case SB_PAGELEFT:
			TerPageLeft(true);
			break;
		case SB_PAGERIGHT:
			TerPageRight(true);
			break;

		case SB_THUMBPOSITION:
			if (e.InPrintPreview)
				PreviewPageHorz(HIWORD(wParam));
			else
				TerPageHorz('T', HIWORD(wParam));
			break;
		}
		return;
	}

	/**
	 * Typed characters are ignored in print preview, and in read-only mode unless an input field
	 * is being edited.
	 */
	void OnKeyPress(KeyEvent ev) {
		char achar;
		if (e.TerArg.ReadOnly && !EditingInputField(false, false))
			return;
		if (e.InPrintPreview)
			return;
		achar = ev.getKeyChar();
		// A key typed while a selection or table-column cursor is being stretched by the mouse
		// (mouse moves not ignored) is rejected with a beep.
		if (e.HilightType != 0
				&& (e.StretchHilight || e.TblSelCursShowing) && !e.IgnoreMouseMove) {
			beep();
			return;
		}
		if (!e.CaretEnabled)
			if (UseCaret())
				InitCaret();
		if (!e.CaretEngaged && !e.InPrintPreview)
			EngageCaret(0);
		if (e.WheelShowing)
			ResetWheel();
		// Escape ends paint-format mode if one is active, otherwise leaves highlighting mode and
		// resets the cursor shape using a synthetic mouse event at (0,0).
		if (achar == 0x1B) { /* cancel paint format */
			if (e.PaintFontId >= 0)
				PaintFormat();
			else if (e.InHilighting) {
				e.InHilighting = false;
				TerSetCursorShape(new MouseEvent(e, 0,0,0,0,0,1, false), true);
			}
		} else if (achar > 0x1A) {
			TerAscii(achar);
			ev.consume();
		}
	}

	/**
	 * When shift is still down, ends stretching and, for HilightType 2, adjusts the selection; a
	 * selection whose begin equals its end is dropped by setting HilightType to 0.
	 */
	void OnKeyUp(KeyEvent event) {
		if (event.isShiftDown()) {
			e.StretchHilight = false;
			e.HilightBegBeyondLine = false;
			if (e.HilightType == 2)
				AdjustHilight();
			if (e.StretchHilight == false && e.HilightBegRow == e.HilightEndRow
					&& e.HilightBegCol == e.HilightEndCol)
				e.HilightType = 0;
		}
		// With Ctrl held, the key side recorded by OnKeyDown picks command 823 for left or 822 for
		// right. Both flags are then cleared, so one press fires at most one command.
		if (event.getComponent() != null && event.isControlDown()) {
			if (e.PrevLShiftDown)
				ProcessCommand(823);
			else if (e.PrevRShiftDown)
				ProcessCommand(822);
			e.PrevRShiftDown = e.PrevLShiftDown = false;
		}
	}

	/**
	 * Records the key location for every key with a component, not only shift, so any later key
	 * press overwrites both flags.
	 */
	void OnKeyDown(KeyEvent event) {
		if (event.getComponent() != null) {
			e.PrevLShiftDown = event.getKeyLocation() == KeyEvent.KEY_LOCATION_LEFT;
			e.PrevRShiftDown = event.getKeyLocation() == KeyEvent.KEY_LOCATION_RIGHT;
		}
	}

	/**
	 * Skipped when e is null, not open, or holding messages. The caret is re-engaged only if it
	 * was engaged when focus was last lost.
	 */
	void OnGotFocus(FocusEvent event) {
		if (e == null || !e.TerArg.open || e.HoldMessages)
			return;
		if (e.FontsReleased)
			RecreateFonts(e.TerGr);
		if (e.FocusLost && !e.CaretEngaged && e.CaretEngagedBefKillFocus)
			EngageCaret(-1);
		InitCaret();
		// TerOpFlags bit 0x40 is consumed by the next left-button release in OnMouseUp, which then
		// keeps InputFontId instead of resetting it to -1.
		e.TerOpFlags |= 0x40;
		e.IgnoreMouseMove = true;
		// Restores the picture rectangle and frame tabs that OnLostFocus hid through the same
		// calls.
		if (e.PictureClicked && !e.PictureHilighted)
			DrawDragPictRect();
		if (e.FrameClicked && !e.FrameTabsHilighted)
			DrawDragFrameTabs();
		e.FocusLost = false;
		return;
	}

	/**
	 * Closes any popup box with a repaint and saves the caret engagement in
	 * CaretEngagedBefKillFocus for OnGotFocus before destroying the caret.
	 */
	void OnLostFocus(FocusEvent event) {
		if (e == null || !e.TerArg.open || e.HoldMessages)
			return;
		if (e.PopupBoxShowing) {
			e.PopupBoxShowing = false;
			PaintTer();
		}
		e.CaretEngagedBefKillFocus = e.CaretEngaged;
		e.FocusLost = true;
		if (e.CaretEngaged)
			DisengageCaret();
		if (e.WheelShowing)
			ResetWheel();
		TerDestroyCaret();
		if (e.PictureHilighted)
			DrawDragPictRect();
		if (e.FrameTabsHilighted)
			DrawDragFrameTabs();
		return;
	}

	void OnMouseDown(MouseEvent event) {
		int mx, my;
		boolean editable;
		int lparam;
		editable = (e.TerArg.ReadOnly) ? false : true;
		mx = GetMouseX(event);
		my = GetMouseY(event);
		// pack the mouse position: y in the high word, x in the low word
		lparam = (my << 16) + mx;
		// A document of one line whose text entry is null takes no clicks.
		if (e.TotalLines == 1 && e.text[0] == null)
			return;
		if (e.PopupBoxShowing && MouseClickInPopupBox(mx, my))
			return;
		// A left press on an existing selection, with no drag object and no paint format, only
		// arms the drag source and returns without moving the cursor. It allows copy only when
		// read-only, or protected with TerFlags4 bit 0x400000 clear.
		if (e.CurDragObj < 0) {
			if (e.dsRecognizer != null && True(event.getModifiers() & InputEvent.BUTTON1_MASK)) {
				if (e.HilightType != 0 && e.PaintFontId < 0) {
					int actions = DnDConstants.ACTION_COPY_OR_MOVE;
					if (e.TerArg.ReadOnly || (IsProtected(false, true) && False(e.TerFlags4 & 0x400000)))
						actions = DnDConstants.ACTION_COPY;
					e.dsRecognizer.setSourceActions(actions);
					return;
				}
			}
		}
		if (True(event.getModifiers() & InputEvent.BUTTON1_MASK)
				|| True(event.getModifiers() & InputEvent.BUTTON3_MASK)) {
			if (e.WheelShowing)
				ResetWheel();
			// While TerOpFlags bit 0x40000 is set, presses are ignored; OnMouseUp clears that bit.
			if (True(e.TerOpFlags & 0x40000))
				return;
			// TerLButtonDown returns false only when link handling leaves no handle created, so
			// nothing further may run.
			if (!TerLButtonDown(event, event.getModifiers(), lparam))
				return;
			e.CurInputField = 0;
			e.UsePrevFont = false;
			if (e.CurDragObj >= 0)
				return;
			// For a right press, a context menu swapped out by an earlier spelling popup is
			// restored first. It is hidden again, with the original saved, when auto spell check
			// finds a misspelled word under the pointer and nothing is selected.
			if (True(event.getModifiers() & InputEvent.BUTTON3_MASK)) {
				if (e.SpellCheckerPopped) {
					e.SpellCheckerPopped = false;
					e.ContextMenu = e.OrgContextMenu;
				}
				if (DoAutoSpellCheck() && spl.OnMisspelledWord(event)
						&& e.HilightType == 0) {
					e.OrgContextMenu = e.ContextMenu;
					e.ContextMenu = null;
					e.SpellCheckerPopped = true;
				}
				if (editable) {
					TerMousePos(event, true);
					if (e.RulerClicked && e.CurDragObj < 0)
						DoRulerClick(event.getModifiers(), lparam);
					// A right press never leaves a drag object active.
					e.CurDragObj = -1;
				}
			}
		} else if (True(event.getModifiers() & InputEvent.BUTTON2_MASK)) {
			if (e.WheelShowing)
				ResetWheel();
		}
	}

	void OnMouseUp(MouseEvent event) {
		int xy = 0, mx, my;
		mx = GetMouseX(event);
		my = GetMouseY(event);
		xy = (my << 16) + mx;
		if (e.CurDragObj >= 0 && e.DragObj[e.CurDragObj].InUse) {
			TerDragObject(xy, true); // finished dragging the object, get out of
										// dragging mode
			e.CurDragObj = -1;
			e.IgnoreMouseMove = true;
			TerSetCursorShape(event, false);
			PaintTer();
		} else if (True(event.getModifiers() & InputEvent.BUTTON1_MASK)) {
			// On a single-click release with a selection and mouse moves ignored, the press logic
			// is run again at the release position.
			if (e.HilightType != 0 && e.IgnoreMouseMove && e.EvMouseClicks <= 1)
				TerLButtonDown(event, event.getModifiers(), xy);
			if (True(e.TerOpFlags & 0x40000)) {
				ResetTerOpFlag(0x40000);
				return;
			}
			// Stretching and the highlight timer end here; a zero-length selection, unless text is
			// being dragged, is dropped and the cursor moved.
			e.TblSelCursShowing = e.StretchHilight = e.DblClickHilight = false;
			KillHilightTimer();
			if (e.StretchHilight == false && e.HilightBegRow == e.HilightEndRow
					&& e.HilightBegCol == e.HilightEndCol && !e.DraggingText) {
				e.HilightType = 0;
				if (MoveCursor(e.CurLine, e.CurCol))
					PaintTer();
			}
			if (e.HilightType == 2 && !e.DraggingText)
				AdjustHilight();
			e.IgnoreMouseMove = true;
			// Exactly one follow-up runs: a pending drag object is repainted and cleared, dragged
			// text is dropped, a tiny movement clears the selection, a paint format is applied
			// (ending the mode unless PaintMultiple), a highlight colour is applied, or the
			// selection is repainted.
			if (e.CurDragObj >= 0) {
				PaintTer();
				e.CurDragObj = -1;
			} else if (e.DraggingText && !e.InOleDrag) {
				DragText(GetMouseX(event), GetMouseY(event));
			} else if (e.VerySmallMovement && (e.HilightType != 0)
					&& e.HilightBegRow == e.HilightEndRow && e.HilightBegCol == e.HilightEndCol) {
				e.HilightType = 0;
				PaintTer();
			} else if (e.PaintFontId >= 0) {
				e.TerPaintFormat(e.PaintFontId, e.PaintParaId, true);
				if (!e.PaintMultiple)
					PaintFormat();
			} else if (e.InHilighting) {
				e.TerSetHilightColor(false, e.CurHilightColor, false, true);
			} else if (e.HilightType != 0 && !e.PictureHilighted) {
				e.InputFontId = -1;
				PaintTer();
			}
			TerSetCursorShape(event, false);
			// Bit 0x40 is set by OnGotFocus, or by TerLButtonDown when the click gained focus or
			// landed on the current position; it keeps InputFontId for one release.
			if (True(e.TerOpFlags & 0x40))
				ResetTerOpFlag(0x40);
			else
				e.InputFontId = -1;
		} else if (True(event.getModifiers() & InputEvent.BUTTON3_MASK)) {
			// On a right release, a field click ends here when TerFlags9 bit 0x800000 is set. The
			// word under the pointer is spell-checked when TerFlags7 bit 2 is clear and nothing is
			// selected, and the popup menu appears only if that check did not handle the click and
			// TerFlags9 bit 0x20000 is set.
			boolean realtimegrammar = false;
			if (True(e.TerFlags9 & 0x800000)) {
				if (OnField(GetMouseX(event), GetMouseY(event), true)) {
					return;
				}
			}
			if (False(e.TerFlags7 & 2)) {
				if (DoAutoSpellCheck() && (e.HilightType == 0)) {
					realtimegrammar = SpellCheckCurWordPart1(event);
				}
			}
			if (!realtimegrammar && True(e.TerFlags9 & 0x20000))
				e.TerShowPopupMenu(e.MouseLine, e.MouseCol);
		}
	}

	void OnMouseMove(MouseEvent event) {
		int xy = 0, mx, my;
		mx = GetMouseX(event);
		my = GetMouseY(event);
		xy = (my << 16) + mx;
		if (e.PopupBoxShowing && MouseOverPopupBox(mx, my))
			return;
		// Wheel mode restarts the wheel timer; ignored moves or text dragging only update the
		// cursor and the mouse-stop timer; button moves drag an object or stretch the highlight.
		if (e.WheelShowing) {
			SetWheelTimer(xy, false);
			if (e.hasFocus())
				TerSetCursorShape(event, false);
			e.DoPostProcessing = false;
		} else if (e.IgnoreMouseMove || e.DraggingText) {
			TerSetCursorShape(event, false);
			// When ScrollText reports a scroll, the move ends before DoPostProcessing is cleared.
			if (e.DraggingText)
				if (ScrollText())
					return;
			if (e.IgnoreMouseMove && !e.DraggingText && e.CurDragObj < 0)
				SetMouseStopTimer(event, xy);
			e.DoPostProcessing = false;
		} else if (True(event.getModifiers() & InputEvent.BUTTON1_MASK)
				|| True(event.getModifiers() & InputEvent.BUTTON3_MASK)
				|| True(event.getModifiers() & InputEvent.BUTTON2_MASK)) {
			if (e.CurDragObj >= 0)
				TerDragObject(xy, false);
			else {
				TerSetHilight(event, event.getModifiers(), xy, false);
				// A drag object still set while moves remain active means the drag never started,
				// so it is discarded.
				if (!e.IgnoreMouseMove && e.CurDragObj >= 0)
					e.CurDragObj = -1; /* drag did not start */
			}
		}
	}

	void OnDoubleClick(MouseEvent event) {
		// Comment editing takes the double click first; a word double click needs the pointer on a
		// text line with no overshoot.
		if (!e.TerEditComment(true, -1, null, null, null, true)) {
			if (e.MouseOverShoot == ' ' && e.MouseOnTextLine)
				TerDoubleClick();
		}
	}

	void OnMouseWheel(MouseWheelEvent event) {
		int xy = 0, mx, my;
		mx = GetMouseX(event);
		my = GetMouseY(event);
		xy = (my << 16) + mx;
		if (e.CaretEngaged)
			DisengageCaret();
		if (e.WheelShowing)
			ResetWheel();
		if (e.PictureClicked) {
			e.HilightType = 0;
			e.PictureClicked = false;
		}
		// Only the sign of the rotation is used, so each event scrolls one line: negative goes up,
		// zero or positive goes down.
		if (event.getWheelRotation() < 0)
			TerWinUp();
		else
			TerWinDown();
	}

	void OnDragEnter(DropTargetDragEvent event) {
		e.InDragDrop = true;
	}

	void OnDragLeave(DropTargetEvent event) {
		e.InDragDrop = false;
		// For an internal drag leaving the window, page mode restores the vertical origin saved in
		// DragWinOrgY, and the cursor returns to DragCursPos, converted through AbsToRowCol into
		// CrLine and CrCol.
		if (e.InOleDrag) {
			if (e.TerArg.PageMode && e.TerWinOrgY != e.DragWinOrgY) {
				e.TerWinOrgY = e.DragWinOrgY;
				SetTerWindowOrg();
			}
			AbsToRowCol(e.DragCursPos);
			int currentRow = e.CrLine;
			int currentColumn = e.CrCol;
			e.CurCol = currentColumn;
			// Passes row + 1, the same convention TerLButtonDown uses with TerPosLine.
			TerPosLine(currentRow + 1);
		}
	}

	void OnDragOver(DropTargetDragEvent event) {
		int mx, my, lParam;
		Point pt = event.getLocation();
		mx = (int) pt.getX();
		my = (int) pt.getY();
		lParam = (my << 16) + mx;
		TerMousePos(new MouseEvent(e, 0, 0, 0, (int) pt.getX(), (int) pt.getY(), 1, false), false);
		e.InDragDrop = true;
		SetDragCaret(event);
		// Auto-scrolls near the edges: with bottom at 500, y = 495 pages down, y = 485 scrolls one
		// line, and y = 470 does nothing; the top edge works the same way.
		if (pt.getY() > e.TerWinRect.bottom - 10)
			TerPageDn(false);
		else if (pt.getY() > e.TerWinRect.bottom - 20)
			TerWinDown();
		else if (pt.getY() < e.TerWinRect.top + 10)
			TerPageUp(false);
		else if (pt.getY() < e.TerWinRect.top + 20)
			TerWinUp();

		// TerFlags7 bit 0x100000 forces move for internal drags and bit 0x80000 forces copy for
		// external ones; otherwise the user's action is accepted.
		if (True(e.TerFlags7 & 0x100000) && e.InOleDrag)
			event.acceptDrag(DnDConstants.ACTION_MOVE);
		else if (True(e.TerFlags7 & 0x80000) && !e.InOleDrag)
			event.acceptDrag(DnDConstants.ACTION_COPY);
		else
			event.acceptDrag(event.getDropAction());

		// Read-only text, or a mouse position where CanInsert fails, re-accepts the drag with
		// ACTION_NONE.
		if (e.TerArg.ReadOnly || !CanInsert(e.MouseLine, e.MouseCol))
			event.acceptDrag(DnDConstants.ACTION_NONE);

		e.FireTextDrag(e, event);
	}

	void OnDragDrop(DropTargetDropEvent ev) {
		ExternalDrop(ev);
		e.InDragDrop = false;
	}

	void OnTimer(int timerid, int TimeProcPtr) {

		if (!e.TerArg.open)
			return;
		// Timer ids select the work: 9182 repaginates unless TerFlags2 bit 0x20000 or 0x400 is
		// set; 9183 continues highlighting; 9184 draws the eval display or stops its timer; 9188
		// and 9189 scroll up and down while the wheel shows; 9190 runs the mouse-stop action; 9199
		// and above animate that picture id.
		if (timerid == 9182 && False(e.TerFlags2 & 0x20000)) {
			if (False(e.TerFlags2 & 0x400))
				Repaginate(true, false, 0, true);
		} else if (timerid == 9183) {
			MouseEvent nmouse = new MouseEvent(e, 0,0,0,0,0,1, false);
			TerSetHilight(null, 0, 0, true);
		} else if (timerid == 9184) {
			if (IsEval())
				DrawEval();
			else
				e.TimerEval.stop();
		} else if ((timerid == 9188) || (timerid == 9189)) {
			if (e.WheelShowing) {
				if (timerid == 9188)
					TerWinUp();
				else
					TerWinDown();
			}
		} else if (timerid == 9190) {
			MouseStopAction();
		} else if (timerid >= 9199
				&& False(e.TerFlags2 & 0x20000)) {
			DrawAnimPict(timerid);
		}

	}

	boolean TerLButtonDown(MouseEvent event, int modifiers, int lParam) {
		int FrNum = 0;
		boolean gotfocus = false, canextend, editable;
		int cfmt;
		// canextend is true unless TerFlags3 bit 0x40000000 is set; it gates both shift-extend and
		// picture selection.
		canextend = ((False(e.TerFlags3 & 0x40000000)) ? true : false);
		// gotfocus is true only when this call itself moved focus to e.
		if (e.hasFocus() == false) {
			e.requestFocus();
			if (e.hasFocus())
				gotfocus = true;
		}
		e.InAutoComp = false;
		e.TextDragged = false;
		editable = (e.TerArg.ReadOnly) ? false : true;
		TerMousePos(event, true);
		// A click outside the text on a character with a FrameType is treated as a text click and
		// drops the caret.
		if (e.MouseOverShoot != ' ' && e.MouseLine >= 0
				&& e.MouseLine < e.TotalLines) {
			cfmt = GetCurCfmt(e.MouseLine, e.MouseCol);
			if (e.TerFont[cfmt].FrameType != 0) {
				e.MouseOverShoot = ' ';
				if (e.CaretEngaged)
					DisengageCaret();
			}
		}

		if (gotfocus == false && (e.MouseLine != e.CurLine || e.MouseCol != e.CurCol))
			e.InputFontId = -1;
		else
			e.TerOpFlags |= 0x40;

		// A ruler click acts only when editable, TerFlags7 bit 0x8000 is clear, and there is no
		// drag object or it is of type 9.
		if (e.RulerClicked) {
			if (editable && False(e.TerFlags7 & 0x8000)
					&& (e.CurDragObj < 0 || e.DragObj[e.CurDragObj].type == 9)) {
				DoRulerClick(modifiers, lParam);
			}
		} else if (e.MouseOverShoot == ' ') {
			boolean picdown = e.PictureClicked;
			e.FrameClicked = false;
			e.PictureClicked = false;
			if (canextend) {
				// resume hilighting current selection if shift-down/left-button
				if (e.TblSelCursShowing) {
					HilightTableCol(e.MouseLine, true, true); /* show hilight */
				} else if (e.HilightType == 2) {
					// With a selection, shift extends it, a plain left click clears it unless text
					// is being dragged, and a right click clears it only when outside it.
					if (e.KeyEv.isShiftDown())
						e.StretchHilight = true;
					else if (e.CurDragObj < 0) {
						if (True(modifiers & InputEvent.BUTTON1_MASK)) {
							e.DragCursorMoved = false;
							if (!e.TextDragged && !e.DraggingText && !e.InOleDrag) {
								e.HilightType = 0;
								e.DblClickHilight = false;
								if (!picdown)
									PaintTer();
							}
						} else if (True(modifiers & InputEvent.BUTTON3_MASK)) {
							int BegAbs = RowColToAbs(e.HilightBegRow,
									e.HilightBegCol);
							int EndAbs = RowColToAbs(e.HilightEndRow,
									e.HilightEndCol);
							int CurAbs = RowColToAbs(e.MouseLine, e.MouseCol);
							if (BegAbs > EndAbs) {
								BegAbs = SwapInts(BegAbs, EndAbs);
								EndAbs = e.CrInt;
							}
							// Begin is inclusive and end exclusive: with begin 10 and end 40, a
							// right click at 25 keeps the selection while one at 40 clears it.
							if (CurAbs < BegAbs || CurAbs >= EndAbs) {
								e.HilightType = 0;
								e.DblClickHilight = false;
								if (!picdown)
									PaintTer();
							}
						}
					} else {
						// Drag objects of types 10 and 11 mark cells first; the object records
						// whether text was selected before the highlight is cleared.
						if (e.DragObj[e.CurDragObj].type == 10
								|| e.DragObj[e.CurDragObj].type == 11)
							MarkCells(888);
						e.DragObj[e.CurDragObj].TextHilighted = (e.HilightType == 0) ? false
								: true;
						e.HilightType = 0;
						e.HilightBegBeyondLine = false;
					}
				} else if (e.HilightType == 0
						&& e.KeyEv.isShiftDown() && e.CurDragObj < 0) {
					e.HilightType = 2;
					if (e.CaretEngaged) {
						e.HilightBegRow = e.CurLine;
						e.HilightBegCol = e.CurCol;
					} else {
						AbsToRowCol(e.CaretPos);
						int temp = e.CrLine;
						e.HilightBegRow = temp;
						temp = e.CrCol;
						e.HilightBegCol = temp;
					}
					e.HilightEndRow = e.MouseLine;
					e.HilightEndCol = e.MouseCol;
					e.StretchHilight = true;
				}
			}
			if (e.MouseLine >= e.TotalLines)
				TerMousePos(event, true);

			if (e.CurDragObj < 0) {
				// Moving to another position removes the picture and frame markers and deletes
				// drag objects.
				if (e.CurLine != e.MouseLine || e.CurCol != e.MouseCol) {
					if (e.PictureHilighted)
						DrawDragPictRect();
					if (e.FrameTabsHilighted)
						DrawDragFrameTabs();
					DeleteDragObjects(1, 3);
				}
				e.CurCol = e.MouseCol;
				GetCurCfmt(e.MouseLine, e.CurCol);
				// inset makes CursDirection 2 when TerFlags2 bit 0x20000000 is set, otherwise 1,
				// and forces the TerPosLine path below.
				boolean inset = MoveCursor(e.MouseLine, e.CurCol);
				if (inset) {
					e.CursDirection = (True(e.TerFlags2 & 0x20000000)) ? 2
							: 1;
				}
				// On the same line the caret is simply engaged; on another line without a scroll
				// bitmap or selection, CurRow is recomputed as CurLine - BeginLine and the ruler
				// redrawn; otherwise TerPosLine repositions fully.
				if (e.CurLine == e.MouseLine && e.ScrollBM == null
						&& e.HilightType != 2 && !inset) {
					e.CaretEngaged = true;
					DisplayStatusInfo();
				} else if (e.ScrollBM == null
						&& e.HilightType != 2 && !inset) {
					e.CurLine = e.MouseLine;
					e.CurRow = e.CurLine - e.BeginLine;
					e.CaretEngaged = true;
					DisplayStatusInfo();
					DrawRuler(false);
				} else {
					TerPosLine(e.MouseLine + 1);
				}
				if (e.CurSID >= 0)
					e.TerEditStyle(true, null, true, 0, true);
				if (e.SpellPending || e.PageBreakShowing
						|| LineInfo(e.CurLine, 4))
					PaintTer();
			} else {
				e.CaretEngaged = true;
				DisplayStatusInfo();
			}
			// A frame click needs the line's frame to have ParaFrameId above 0; flags2 bit 0x8000
			// on that frame or a held Ctrl cancels it.
			FrNum = GetFrame(e.CurLine);
			if (FrNum >= 0) {
				if (e.frame[FrNum].ParaFrameId > 0)
					e.FrameClicked = true;
			}
			if (e.FrameClicked) {
				int ParaFrameId = e.frame[FrNum].ParaFrameId;
				if (True(e.ParaFrame[ParaFrameId].flags2
						& 0x8000))
					e.FrameClicked = false;
				if (e.FrameClicked && e.KeyEv.isControlDown())
					e.FrameClicked = false;
			}
			cfmt = GetCurCfmt(e.CurLine, e.CurCol);
			// A picture character (style 0x80 without 0x200 and no control) is selected as the
			// one-character highlight CurCol to CurCol + 1. It is skipped when read-only with
			// TerFlags4 bit 8 on a control.
			if (True(e.TerFont[cfmt].style & 0x80)
					&& False(e.TerFont[cfmt].style & 0x200)
					&& canextend && e.HilightType == 0
					&& e.TerFont[cfmt].ctl == null 
					&& False(e.TerFlags & 0x1000000)) {
				boolean tt = (e.TerArg.ReadOnly && True(e.TerFlags4 & 8) && IsControl(cfmt));
				
				// A frame line of length 2 whose fid differs from both neighbours holds only the
				// picture, so the picture is selected instead of the frame.
				if (e.FrameClicked && True(e.TerFlags2 & 0x1000)) {
					int prevFrameID = 0, nextFrameID = 0;
					if (e.CurLine != 0)
						prevFrameID = e.text[e.CurLine - 1].fid;
					if (e.CurLine != e.TotalLines - 1)
						nextFrameID = e.text[e.CurLine + 1].fid;
					if (prevFrameID != e.text[e.CurLine].fid
							&& nextFrameID != e.text[e.CurLine].fid
							&& e.text[e.CurLine].len == 2) {
						e.FrameClicked = false;
					}
				}
				if (!e.FrameClicked && !tt) {
					e.PictureClicked = true;
					e.HilightType = 2; /* hilite picture box */
					e.HilightBegRow = e.HilightEndRow = e.CurLine;
					e.HilightBegCol = e.CurCol;
					e.HilightEndCol = e.CurCol + 1;
					e.StretchHilight = false;
					e.HilightBegBeyondLine = false;
					e.CursDirection = 1;
				}
			} else if (e.FrameClicked && e.HilightType == 0) {
				int ParaFrameId = e.frame[FrNum].ParaFrameId;
				int shapeType = e.ParaFrame[ParaFrameId].ShapeType;
				// Frames with shape type 202 or flags bit 0x80 are not selected by a click.
				boolean refframe = (shapeType == 202 || True(e.ParaFrame[ParaFrameId].flags
						& 0x80)) ? true : false;

				if (!refframe)
					SelectFrame(e.frame[FrNum].ParaFrameId);
			}
		}

		// Left or right presses let later moves stretch the highlight, as do other buttons when
		// WordWrap is off. A click that just gained focus ignores moves unless the drag object is
		// of type 13.
		if ((e.RulerClicked == false && e.MouseOverShoot == ' ')
				|| e.CurDragObj >= 0) {
			if (True(modifiers & InputEvent.BUTTON1_MASK)
					|| True(modifiers & InputEvent.BUTTON3_MASK))
				e.IgnoreMouseMove = false;
			else if (False(e.TerArg.WordWrap)) {
				e.IgnoreMouseMove = false;
			}
			
			if (gotfocus) {
				if ((e.CurDragObj < 0) || (e.DragObj[e.CurDragObj].type != 13))
					e.IgnoreMouseMove = true;
			}
		}

		e.CaretEngaged = true;
		e.CurCtlId = -1;

		if (e.ImeEnabled)
			DisableIme(true);

		// A left click on a text line under a link cursor follows an internal link or sends a link
		// message, falling back to the referenced bookmark.
		if (True(modifiers & InputEvent.BUTTON1_MASK) && !e.RulerClicked
				&& e.MouseOverShoot == ' ' && e.MouseOnTextLine) {
			if (e.LinkCursShowing) {
				if (!e.LinkDblClick && (JumpToInternalLink(true) || SendLinkMessage(false))) {
					if (!e.IsHandleCreated)
						return false;
					e.IgnoreMouseMove = true;
				} else {
					if (!e.IsHandleCreated)
						return false;
					JumpToRefBookmark(true);
				}
			}
		}
		// Ctrl-click tries a table-of-contents link first, then a text link.
		if (e.KeyEv.isControlDown()) {
			if (!InvokeTocLink(true, e.CurLine, e.CurCol))
				InvokeTextLink(true, e.CurLine, e.CurCol);
		}
		DebugCode();
		return true;
	}
	
	void DebugCode()
	{
	}
}
