package tej;

class CRtfw extends COp {

boolean WriteRtfShape(CTc.ClsRtfOut out, int idx) {
	int fid = e.TerFont[idx].ParaFID;
	CTc.ClsParaFrame frame = e.ParaFrame[fid];

	boolean SkipAlt = false;
	boolean ResetPage = false;
	int flags = frame.flags;
	CTc.ClsAnim anim = e.TerFont[idx].anim;
	if(anim != null && (e.TerFont[idx].anim.FirstPict == 0 || e.TerFont[idx].anim.FirstPict == idx)) SkipAlt = true;
	boolean WriteGif = True(e.TerFont[idx].LinkFile) && e.TerFont[idx].LinkFile.indexOf(".GIF") >= 0 && SkipAlt;
	boolean WriteSsAnim = false;

	if(WriteSsAnim) {
		if(!BeginRtfGroup(out)) return false;
		if(!WriteRtfControl(out, "ssanimdelay", 1, anim.delay)) return false;
		if(!WriteRtfControl(out, "ssanimloops", 1, anim.OrigLoopCount)) return false;
	}

	FlushRtfLine(out);
	boolean shape_group = True(e.ParaFrame[fid].flags & 0x200000);
	if(!BeginRtfGroup(out)) return false;
	if(!WriteRtfControl(out, shape_group ? "shpgrp" : "shp", 0, 0)) return false;
	if(!BeginRtfGroup(out)) return false;
	if(!WriteRtfControl(out, "*", 0, 0)) return false;
	if(!WriteRtfControl(out, "shpinst", 0, 0)) return false;

	boolean NoDefX = e.TerFont[idx].FrameType == 3 && !True(frame.flags & 0xc) && !True(frame.flags2 & 0x1000) ? false : true;
	int ShpLeft;
	// A shape on a canvas is placed at the canvas origin plus its own offset. The vertical offset
	// at 60 applies even when NoDefX is false.
	if(frame.canvas > 0 && !NoDefX && False(frame.flags2 & 0x80)) {
		int c_fid = frame.canvas;
		if(True(e.ParaFrame[c_fid].flags & 0x80000)) {
			ShpLeft = e.ParaFrame[c_fid].OrgX;
			if(True(e.ParaFrame[c_fid].flags & 1)) {
				// A page-relative position is made margin-relative here. ResetPage then clears bit
				// 1 of the local flags, so shpbxpage and posrelh 1 are not written. For example, a
				// 1.25 in margin is 1800 twips, so OrgX 2000 gives shpleft 200.
				int sect = GetSection(out.line);
				ShpLeft -= (int) (e.TerSect[sect].LeftMargin * 1440.0);  // inches to twips
				ResetPage = true;
			}
		} else if(True(e.ParaFrame[c_fid].flags & 0x40000000)) ShpLeft = e.ParaFrame[c_fid].OrgX;
		else ShpLeft = e.ParaFrame[c_fid].x;
		ShpLeft +=	frame.OrgX;
	} else if(True(frame.flags & 0x80000)) {
		ShpLeft = frame.OrgX;
		if(True(frame.flags & 1)) {
			int sect = GetSection(out.line);
			ShpLeft -= (int) (e.TerSect[sect].LeftMargin * 1440.0);
			ResetPage = true;
		};
	} else if(True(frame.flags & 0x40000000)) ShpLeft = frame.OrgX;
	else ShpLeft = frame.x;

	if(!WriteRtfControl(out, "shpleft", 1, ShpLeft)) return false;
	// Right and bottom come from the size. For example, left 720 with width 1440 gives shpright
	// 2160.
	if(!WriteRtfControl(out, "shpright", 1, ShpLeft + frame.width)) return false;

	int ShpTop;
	if(frame.canvas > 0 && False(frame.flags2 & 0x80)) {
		int c_fid = frame.canvas;
		int c_top = True(e.ParaFrame[c_fid].flags & 0x100000) ? e.ParaFrame[c_fid].OrgY : e.ParaFrame[c_fid].ParaY;
		ShpTop = c_top + frame.ParaY;
	} else {
		ShpTop = True(frame.flags & 0x100000) ? frame.OrgY : frame.ParaY;

		if(True(frame.flags2 & 0x80000) && True(frame.flags & 0x200000)) ShpTop += frame.OverlapAddedY;
	}

	if(!WriteRtfControl(out, "shptop", 1, ShpTop)) return false;
	if(!WriteRtfControl(out, "shpbottom", 1, ShpTop + frame.height))return false;

	if(ResetPage) flags = ResetUintFlag(flags, 1);

	if(True(flags & 1)) {
		if(!WriteRtfControl(out, "shpbxpage", 0, 0)) return false;
	} else if(True(flags & 0x40000000)) {
		if(!WriteRtfControl(out, "shpbxcolumn", 0, 0)) return false;
	} else if(!WriteRtfControl(out, "shpbxmarg", 0, 0)) return false;

	if(True(frame.flags & 0x40)) {
		if(!WriteRtfControl(out, "shpbymargin", 0, 0)) return false;
		if(!WriteRtfControl(out, "shpbxignore", 0, 0)) return false;
		if(!WriteRtfShapeProp2(out, "posrelv", 0)) return false;
	}

	if(True(frame.flags & 0x2000000)) WriteRtfShapeProp2(out, "posv", 2);
	else if(True(frame.flags2 & 0x10)) WriteRtfShapeProp2(out, "posv", 1);
	else if(True(frame.flags2 & 0x800000)) WriteRtfShapeProp2(out, "posv", 3);

	if(True(frame.flags & 0x20) && !WriteRtfControl(out, "shpbypage", 0, 0)) return false;
	if(False(frame.flags & 0x60) && !WriteRtfControl(out, "shpbypara", 0, 0)) return false;
	if(True(frame.flags & 0x80000) && !WriteRtfControl(out, "shpbxignore", 0, 0)) return false;
	if(True(frame.flags & 0x100000) && !WriteRtfControl(out, "shpbyignore", 0, 0)) return false;

	// Type 20 always gets wrap 3 without text wrap, whatever the wrap flags say.
	if(frame.ShapeType == 20) {
		if(!WriteRtfControl(out, "shpwr", 1, 3)) return false;
		if(!WriteRtfControl(out, "shpwrk", 1, 0)) return false;
	} else if(True(frame.flags2 & 0x10000)) {
		WriteRtfControl(out, "shpwr", 1, 1);
	} else {
		if(True(frame.flags & 0x2000) && !WriteRtfControl(out, "shpwr", 1, 1)) return false;
		if(True(frame.flags & 0x4000) && !WriteRtfControl(out, "shpwr", 1, 3)) return false;
		// With neither wrap bit set, the default wrap is 2, or 4 when flags2 bit 0x1000000 is set.
		if(False(frame.flags & 0x6000)) {
			if(!WriteRtfControl(out, "shpwr", 1, True(frame.flags2 & 0x1000000) ? 4 : 2)) return false;
			if(!WriteRtfControl(out, "shpwrk", 1, 0)) return false;
		}
	}

	if(frame.ZOrder >= 0 && !WriteRtfControl(out, "shpz", 1, frame.ZOrder)) return false;

	// linked shapes need a shape id
	if(frame.NextId > 0 || frame.PrevId > 0) WriteRtfControl(out, "shplid", 1, frame.ShapeId);

	// fBehindDocument is written only when the first test fails. If that write fails, the else
	// branch returns false.
	if(!True(frame.flags2 & 0x2000000) && frame.ZOrder >= 0 && fid != e.WmParaFID || WriteRtfShapeProp(out, "fBehindDocument", "1")) {
		if(e.TerFont[idx].FrameType == 1 && !WriteRtfControl(out, "ssshpalignleft", 0, 0)) return false;
		if(e.TerFont[idx].FrameType == 2 && !WriteRtfControl(out, "ssshpalignright", 0, 0)) return false;
		int shape_type = e.ParaFrame[fid].ShapeType;
		if(shape_group) {
			if(!WriteRtfShapeProp(out, "groupLeft", "0")) return false;
			if(!WriteRtfShapeProp(out, "groupTop", "0")) return false;
			if(!WriteRtfShapeProp(out, "groupRight", IntToStr(frame.width))) return false;
			if(!WriteRtfShapeProp(out, "groupBottom", IntToStr(frame.height))) return false;
			if(True(frame.flags & 0x1000000) && !WriteRtfShapeProp(out, "fLayoutInCell", "1")) return false;
		} else {
			// ObjectType 5 and text-box frames get internal types 201 and 202. A type 1 frame with
			// points becomes a freeform (0).
			if(e.TerFont[idx].ObjectType == 5) shape_type = 201;
			if(shape_type == 1 && True(frame.flags2 & 0x200000)) shape_type = 202;
			if(shape_type == 1 && frame.PointCount > 0 && frame.pPoint != null) shape_type = 0;   //	FreeForm curve
			String shape_type_str = IntToStr(shape_type);
			if(shape_type == 1 && frame.PointCount > 0 && frame.pPoint != null) shape_type_str = "0";
			// Only the written type changes here. shape_type stays 202 so the text box text is
			// still emitted below.
			if(shape_type == 202 && frame.OrigShapeType != 0) shape_type_str = IntToStr(frame.OrigShapeType);
			if(!WriteRtfShapeProp(out, "shapeType", shape_type_str)) return false;
			WriteOtherShapeProps(out, shape_type, frame);
		}

		if(True(frame.flags & 0x80000)) {
			if(False(frame.flags & 0xc) && !WriteRtfShapeProp2(out, "posh", 0)) return false;
			if(True(flags & 1)) {
				if(!WriteRtfShapeProp2(out, "posrelh", 1)) return false;
			} else if(True(frame.flags2 & 0x8000000)) {
				if(!WriteRtfShapeProp2(out, "posrelh", 5)) return false;
			} else if(True(flags & 0x40000000)) {
				if(!WriteRtfShapeProp2(out, "posrelh", 2)) return false;
			} else if(True(flags & 0x20000000)) {
				if(!WriteRtfShapeProp2(out, "posrelh", 3)) return false;
			} else if(!WriteRtfShapeProp2(out, "posrelh", 0)) return false;
		}

		if(True(frame.flags & 0x100000)) {
			if(!WriteRtfShapeProp2(out, "posv", 0)) return false;
			if(True(frame.flags2 & 0x20000000)) {
				if(!WriteRtfShapeProp2(out, "posrelv", 5)) return false;
			} else if(True(frame.flags & 0x20)) {
				if(!WriteRtfShapeProp2(out, "posrelv", 1)) return false;
			} else if(True(frame.flags & 0x40)) {
				if(!WriteRtfShapeProp2(out, "posrelv", 0)) return false;
			} else if(True(frame.flags & 0x10000000)) {
				if(!WriteRtfShapeProp2(out, "posrelv", 3)) return false;
			} else if(!WriteRtfShapeProp2(out, "posrelv", 2)) return false;
		}

		if(True(frame.flags2 & 0x80) && !WriteRtfShapeProp2(out, "fPseudoInline", 1)) return false;
		if(True(frame.flags2 & 0x800) && !WriteRtfShapeProp2(out, "fHidden", 1)) return false;

		if(True(frame.flags2 & 0x100000) && !WriteRtfShapeProp2(out, "fFitShapeToText", 1)) return false;
		if(True(frame.flags2 & 0x80000) && False(frame.flags & 0x200000) && !WriteRtfShapeProp2(out, "fAllowOverlap", 0)) return false;

		if(frame.LinkSrc != null && frame.LinkSrc.length() > 0 && !WriteRtfShapePropLink(out, frame.LinkText, frame.LinkSrc)) return false;

		// A group holds one child shape whose coordinates are relative to the group box (0,0 to
		// width,height). Its shp and shpinst groups are closed at 264.
		if(shape_group) {
			FlushRtfLine(out);
			if(!BeginRtfGroup(out)) return false;
			if(!WriteRtfControl(out, "shp", 0, 0)) return false;
			if(!BeginRtfGroup(out)) return false;
			if(!WriteRtfControl(out, "*", 0, 0)) return false;
			if(!WriteRtfControl(out, "shpinst", 0, 0)) return false;
			if(shape_type == 1 && frame.PointCount > 0 && frame.pPoint != null) {
				if(!WriteRtfShapeProp(out, "geoRight", IntToStr(frame.width))) return false;
				if(!WriteRtfShapeProp(out, "geoBottom", IntToStr(frame.height))) return false;
			}

			int left = 0;
			int top = 0;
			int right = left + frame.width;
			int bottom = top + frame.height;

			if(!WriteRtfShapeProp(out, "relLeft", IntToStr(left))) return false;
			if(!WriteRtfShapeProp(out, "relTop", IntToStr(top))) return false;
			if(!WriteRtfShapeProp(out, "relRight", IntToStr(right))) return false;
			if(!WriteRtfShapeProp(out, "relBottom", IntToStr(bottom))) return false;

			shape_type = e.ParaFrame[fid].ShapeType;
			if(shape_type == 1 && frame.PointCount > 0 && frame.pPoint != null) shape_type = 0;
			if(!WriteRtfShapeProp(out, "shapeType", IntToStr(shape_type))) return false;
			WriteOtherShapeProps(out, shape_type, frame);
		}

		if(shape_type == 202 && frame.PrevId == 0) { // textbox
			int old_first = frame.FirstLine;
			int old_last = frame.LastLine;

			int cur_fid = fid;

			// WriteRtfLines below changes the output's paragraph, cell and frame state; it is
			// saved here and restored after the text box so the text around the shape carries on
			// with its own state.
			int oldPfmt = out.PrevPfmt;
			int oldCell = out.PrevCell;
			int oldFid = out.PrevFID;

			// rebuild the frame's line range when it no longer matches the text
			if(frame.FirstLine < 0 || frame.LastLine < 0 || e.text[frame.FirstLine].fid != fid || e.text[frame.LastLine].fid != fid) {
				// Finds the first contiguous run of lines belonging to this frame and stops at the
				// first line after it. If no line matches, FirstLine stays -1, LastLine keeps its
				// old value and no shptxt group is written.
				frame.FirstLine = -1;

				for(int line = 0; line < e.TotalLines; line ++) {
					if(e.text[line].fid == fid) {
						if(frame.FirstLine == -1) frame.FirstLine = line;
						frame.LastLine = line;
					} else if(frame.FirstLine != -1) break;
				}
			}

			// follow the chain of linked text boxes to find the last line
			int last;
			// Only the head of a linked chain writes text (PrevId == 0), and it writes from its
			// own first line to the last line of the final text box in the chain. The walk stops
			// at a NextId of 0 or at a next frame that is not a text box (type 202), keeping the
			// last box that was.
			do {
				last = e.ParaFrame[cur_fid].LastLine;
				if(e.ParaFrame[cur_fid].NextId == 0) break;
				cur_fid = e.ParaFrame[cur_fid].NextId;
			} while(cur_fid != 0 && e.ParaFrame[cur_fid].ShapeType == 202);

			if(frame.FirstLine >= 0) {
				if(!BeginRtfGroup(out)) return false;
				if(!WriteRtfControl(out, "shptxt", 0, 0)) return false;

				WriteRtfLines(out, fid, frame.FirstLine, 0, last, e.text[last].len);
				if(!EndRtfGroup(out)) return false;
			}

			out.PrevPfmt = oldPfmt;
			out.PrevCell = oldCell;
			out.PrevFID = oldFid;
		}

		if(True(e.TerFont[idx].LinkFile) && e.TerFont[idx].ObjectType == 0 && False(e.TerFlags & 0x10)) {
			String FileName = AddSlashes(e.TerFont[idx].LinkFile, 2);
			// These output flags are set only around the one write and cleared right after, so
			// later output is unaffected.
			out.flags |= 2;
			if(!WriteRtfShapeProp(out, "pibName", FileName)) return false;
			out.flags = ResetUintFlag(out.flags, 2);

			if(!WriteRtfShapeProp(out, "pibFlags", "14")) return false;
		} else if(e.TerFont[idx].PictType != 11) {
			// The two EndRtfGroup calls close what the null-valued pib property leaves open for
			// the picture data. The linked-file branch has no such closes.
			if(!WriteRtfShapeProp(out, "pib", null)) return false;
			out.flags |= 0x80;
			if(!WriteRtfPicture(out, idx, false)) return false;
			out.flags = ResetUintFlag(out.flags, 128);
			if(!EndRtfGroup(out)) return false;
			if(!EndRtfGroup(out)) return false;
		}

		if(e.TerFont[idx].ObjectType != 0 && e.TerFont[idx].ObjectType != 3) {
			if(!BeginRtfGroup(out)) return false;
			if(!WriteRtfControl(out, "shptxt", 0, 0)) return false;
			WriteRtfObject(out, idx);
			if(!EndRtfGroup(out)) return false;
		}

		if(shape_group) {
			if(!EndRtfGroup(out)) return false;
			if(!EndRtfGroup(out)) return false;
		}

		if(fid == e.WmParaFID || True(e.ParaFrame[fid].flags & 0x400000)) {
			if(e.WmImageAttr != null) {
				if(!WriteRtfShapeProp(out, "pictureContrast", "19661")) return false;
				if(!WriteRtfShapeProp(out, "pictureBrightness", "22938")) return false;
			}
			if(!WriteRtfShapeProp(out, "wzName", fid == e.WmParaFID ? "TerPictureWatermark" : "WordPictureWatermark3")) return false;
			if(!WriteRtfShapeProp(out, "posh", "2")) return false;
			if(!WriteRtfShapeProp(out, "posrelh", "0")) return false;
			if(!WriteRtfShapeProp(out, "posrelv", "0")) return false;
		}
	} else return false;

	// Closes the shpinst group from 28. The group closed at 289 is the shp or shpgrp group from
	// 26.
	if(!EndRtfGroup(out)) return false;
	// Groups and type 11 pictures get no shprslt fallback.
	if(!shape_group && e.TerFont[idx].PictType != 11) {
		if(!BeginRtfGroup(out)) return false;
		if(!WriteRtfControl(out, "shprslt", 0, 0)) return false;
		boolean rc = e.TerFont[idx].ObjectType != 0 && e.TerFont[idx].ObjectType != 3 ? WriteRtfObject(out, idx) : WriteRtfPicture(out, idx, false);
		if(!rc) return false;
		if(!EndRtfGroup(out)) return false;
	}
	if(!EndRtfGroup(out)) return false;
	if(WriteSsAnim) {
		if(!EndRtfGroup(out)) return false;
		WriteRtfAnimSeq(out, idx);
	}

	return true;
}
}
