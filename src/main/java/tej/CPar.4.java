package tej;

import java.awt.Color;

class CPar extends COp {

// -----------------------------------
// apply the properties selected by mask from a paragraph id to the selected paragraphs

public boolean  
TerSetParaProps(int pfmtId, int mask, boolean flag)
{
int	i, sl, el;

if(!e.IsHandleCreated)e.TerCreateControl();

// Paragraph properties are changed only in word-wrap mode.
if(e.TerArg.WordWrap == false)return false;

if(pfmtId < 0 || pfmtId >= e.TotalPfmts)return false;

GetParaRange();
sl = e.CrStartLine; el = e.CrEndLine;

// Undo is saved only for line edits. Style edits are undone through PrevStyleId instead.
if(e.EditingParaStyle == false)SaveUndo(sl, 0, el, 0, 'P');

// The document counts as modified even if no line in the range turns out to be selected.
++e.TerArg.modified;
for(i=sl; i<=el; ++i){
	if(LineSelected(i) == false)continue;
	
	// While a style is being edited, only that style is changed, using the first selected line.
	// The method then returns without repainting, so flag has no effect.
	if(e.EditingParaStyle){
		// modify current paragraph style
		if(True(mask & 0x2000)){
			e.StyleId[e.CurSID].LeftIndentTwips = e.PfmtId[pfmtId].LeftIndentTwips;
			e.StyleId[e.CurSID].ParaMask |= 0x2000;
		}
		if(True(mask & 0x40000)){
			e.StyleId[e.CurSID].RightIndentTwips = e.PfmtId[pfmtId].RightIndentTwips;
			e.StyleId[e.CurSID].ParaMask |= 0x40000;
		}
		if(True(mask & 0x80000)){
			e.StyleId[e.CurSID].FirstIndentTwips = e.PfmtId[pfmtId].FirstIndentTwips;
			e.StyleId[e.CurSID].ParaMask |= 0x80000;
		}
		if(True(mask & 0x800)){
			e.StyleId[e.CurSID].TabId = e.PfmtId[pfmtId].TabId;
			e.StyleId[e.CurSID].ParaMask |= 0x800;
		}
		if(True(mask & 4)){
			e.StyleId[e.CurSID].OutlineLevel = e.PfmtId[pfmtId].OutlineLevel;
			e.StyleId[e.CurSID].ParaMask |= 4;
		}
		if(True(mask & 0x4000)){
			e.StyleId[e.CurSID].BltId = e.PfmtId[pfmtId].BltId;
			e.StyleId[e.CurSID].ParaMask |= 0x4000;
		}
		if(True(mask & 0x200)){
			e.StyleId[e.CurSID].shading = e.PfmtId[pfmtId].shading;
			e.StyleId[e.CurSID].ParaMask |= 0x200;
		}
		if(True(mask & 0x1000)){
			e.StyleId[e.CurSID].SpaceBefore = e.PfmtId[pfmtId].SpaceBefore;
			e.StyleId[e.CurSID].SpaceAfter = e.PfmtId[pfmtId].SpaceAfter;
			e.StyleId[e.CurSID].SpaceBetween = e.PfmtId[pfmtId].SpaceBetween;
			e.StyleId[e.CurSID].LineSpacing = e.PfmtId[pfmtId].LineSpacing;
			e.StyleId[e.CurSID].ParaMask |= 0x1000;
		}
		if(True(mask & 0x400)){		// paragraph background color
			e.StyleId[e.CurSID].ParaBkColor = e.PfmtId[pfmtId].BkColor;
			e.StyleId[e.CurSID].ParaMask |= 0x400;
		}
		if(True(mask & 0x100)){			// paragraph border
			// not stored in the style
		}
		if(True(mask & 0x10000)){
			e.StyleId[e.CurSID].ParaFlow = e.PfmtId[pfmtId].flow;
			e.StyleId[e.CurSID].ParaMask |= 0x10000;
		}
		if(True(mask & 0x8000)){
			e.StyleId[e.CurSID].ParaBorderColor =  e.PfmtId[pfmtId].BorderColor;
			e.StyleId[e.CurSID].ParaMask |= 0x8000;
		}
		e.StyleId[e.CurSID].ParaFlags = e.PfmtId[pfmtId].flags;		// store flags in all cases
		e.StyleId[e.CurSID].pflags = e.PfmtId[pfmtId].pflags;
		// The flag-only bits in 0x200f8 are recorded as defined without copying any field, because
		// flags and pflags were already copied whole just above.
		e.StyleId[e.CurSID].ParaMask |= mask & 0x200f8;
		
		// done editing current paragraph style
		return true;		
	}
	
	// normal editing
	CTc.ClsPfmt pf = e.PfmtId[e.text[i].pfmt].copy();
	// The style id is always taken from the source format, whatever the mask says.
	pf.StyId = e.PfmtId[pfmtId].StyId;

	if(True(mask & 0xc2000)){
		pf.LeftIndent = e.PfmtId[pfmtId].LeftIndent;
		pf.LeftIndentTwips = e.PfmtId[pfmtId].LeftIndentTwips;
		}
	if(True(mask & 0xc2000)){
		pf.RightIndent = e.PfmtId[pfmtId].RightIndent;
		pf.RightIndentTwips = e.PfmtId[pfmtId].RightIndentTwips;
		}
	if(True(mask & 0xc2000)){
		pf.FirstIndent = e.PfmtId[pfmtId].FirstIndent;
		pf.FirstIndentTwips = e.PfmtId[pfmtId].FirstIndentTwips;
		}
	if(True(mask & 0x800))pf.TabId = e.PfmtId[pfmtId].TabId;
	if(True(mask & 0x4000)){
		pf.BltId = e.PfmtId[pfmtId].BltId;
		// The bullet bit is replaced rather than merged, so it is also cleared when the source has
		// no bullet.
		pf.flags = ResetUintFlag(pf.flags, 8);		// copy the bullet flag
		pf.flags |= e.PfmtId[pfmtId].flags & 8;
		}
	if(True(mask & 0x200))pf.shading = e.PfmtId[pfmtId].shading;

	if(True(mask & 0x1000)){
		pf.SpaceBefore = e.PfmtId[pfmtId].SpaceBefore;
		pf.SpaceAfter = e.PfmtId[pfmtId].SpaceAfter;
		pf.SpaceBetween = e.PfmtId[pfmtId].SpaceBetween;
		pf.LineSpacing = e.PfmtId[pfmtId].LineSpacing;
		int pf_vert = 393220;
		// Every bit in pf_vert is replaced with the source's value, so bits the source lacks are
		// cleared.
		pf.flags = ResetUintFlag(pf.flags, pf_vert);		// update the modified flags
		pf.flags |= e.PfmtId[pfmtId].flags & pf_vert;
		}
	if(True(mask & 0x400)){		// paragraph background color
		pf.BkColor = e.PfmtId[pfmtId].BkColor;
		}
	if(True(mask & 0x8000)) {
		pf.BorderColor = e.PfmtId[pfmtId].BorderColor;
	}
	if(True(mask & 0x100)){			// paragraph border
		int flags = 66544;
		pf.flags = ResetUintFlag(pf.flags, flags);		// update the modified flags
		pf.flags |= e.PfmtId[pfmtId].flags & flags;
		// Only the left border space goes with the border flags. The other three spaces are kept.
		pf.BorderSpaceLeft = e.PfmtId[pfmtId].BorderSpaceLeft;
	}
	if(True(mask & 0x10000))pf.flow = e.PfmtId[pfmtId].flow;

	if( True(mask & 8) ){
		int opt_dim = 3075;
		pf.flags = ResetUintFlag(pf.flags, opt_dim);
		pf.flags |= e.PfmtId[pfmtId].flags & opt_dim;
		}
		
	// These bits are only ORed in, so a bit already set on the line stays set even when the source
	// lacks it.
	if( True(mask & 0x10) ){
		pf.flags |= e.PfmtId[pfmtId].flags & 0x4000;
		}
	if( True(mask & 0x20) ){
		pf.flags |= e.PfmtId[pfmtId].flags & 0x8000;
	}
	if( True(mask & 0x20000) ){
		pf.flags |= e.PfmtId[pfmtId].flags & 0x100000;
	}
		
	if( True(mask & 0x40) ){
		pf.pflags |= e.PfmtId[pfmtId].pflags & 0x20;
		}
	if( True(mask & 0x80) ){
		pf.pflags |= e.PfmtId[pfmtId].pflags & 0x40;
	}

	// The edited copy is turned into a format id for the line, and the line's current id is passed
	// along with it.
	e.text[i].pfmt = NewParaId2(e.text[i].pfmt, pf);
	}

if(flag)PaintTer();

return true;
}

public boolean  
TerSetParaBorderColor(String colorName, boolean flag)
{
return TerSetParaBorderColor(StringToColor(colorName), flag);
}

public boolean  
TerSetParaBorderColor(Color c, boolean flag)
{
if(!e.IsHandleCreated)e.TerCreateControl();

if(e.TerArg.WordWrap == false)return false;

GetParaRange();
int sl = e.CrStartLine;
int el = e.CrEndLine;

if(e.EditingParaStyle == false)SaveUndo(sl, 0, el, 0, 'P');

++e.TerArg.modified;
for(int i=sl; i<=el; ++i){
	if(LineSelected(i) == false)continue;
	
	if(e.EditingParaStyle){
		// modify current paragraph style
		e.StyleId[e.CurSID].ParaBorderColor = c;
		e.StyleId[e.CurSID].ParaMask |= 0x8000;
		return true;
	}
	
	// normal editing
	CTc.ClsPfmt pf = e.PfmtId[e.text[i].pfmt].copy();
	pf.BorderColor = c;
	e.text[i].pfmt = NewParaId2(e.text[i].pfmt, pf);
}

if(flag)PaintTer();

return true;
}

// ----------------------------------------------------------------
// the following functions allow to change a paragraph ID by editing
// its attributes and saving back into the ID

// -----------------------------------

public int  
TerSetParaIdTextFlow(int pfmtPara, int flow)
{
if(!e.IsHandleCreated)e.TerCreateControl();

// An out-of-range id is returned unchanged, so callers cannot tell a rejected id from one that was
// not changed.
if(pfmtPara < 0 || pfmtPara >= e.TotalPfmts)return pfmtPara;
		
CTc.ClsPfmt pf = e.PfmtId[pfmtPara].copy();
pf.flow = flow;

int pid = NewParaId2(pfmtPara, pf);	// add the formatting ID and return new index
return pid;
}

public int  
TerSetParaIdBorderColor(int pfmtPara, Color c, int pad)
{
if(!e.IsHandleCreated)e.TerCreateControl();

if(pfmtPara < 0 || pfmtPara >= e.TotalPfmts)return pfmtPara;
		
CTc.ClsPfmt pf = e.PfmtId[pfmtPara].copy();
pf.BorderColor = c;		// set border color
pf.BorderSpaceLeft = pad;

int pid = NewParaId2(pfmtPara, pf);	// add the formatting ID and return new index
return pid;
}

public int  
TerSetParaIdBorderWidth(int pfmtPara, int width)
{
if(!e.IsHandleCreated)e.TerCreateControl();

if(pfmtPara < 0 || pfmtPara >= e.TotalPfmts)return pfmtPara;
		
CTc.ClsPfmt pf = e.PfmtId[pfmtPara].copy();
pf.BorderWidth = width;		// set border width

int pid = NewParaId2(pfmtPara, pf);	// add the formatting ID and return new index
return pid;
}

public int  
TerSetParaIdBorderSpace(int pfmtPara, int left, int right, int top, int bottom)
{
if(!e.IsHandleCreated)e.TerCreateControl();

if(pfmtPara < 0 || pfmtPara >= e.TotalPfmts)return pfmtPara;
		
CTc.ClsPfmt pf = e.PfmtId[pfmtPara].copy();
pf.BorderSpaceLeft = left;		// set border space values
pf.BorderSpaceRight = right;
pf.BorderSpaceTop = top;
pf.BorderSpaceBot = bottom;

int pid = NewParaId2(pfmtPara, pf);	// add the formatting ID and return new index
return pid;
}

public int  
TerSetParaIdWidthHeight(int pfmtPara, int width, int height)
{
if(!e.IsHandleCreated)e.TerCreateControl();

if(pfmtPara < 0 || pfmtPara >= e.TotalPfmts)return pfmtPara;

// A value of -1 leaves that dimension unchanged. If both are -1, no new id is made.
if(width == -1 && height == -1)return pfmtPara;

CTc.ClsPfmt pf = e.PfmtId[pfmtPara].copy();

if(width != -1)pf.width = width;		// set width
if(height != -1)pf.height = height;		// and height

int pid = NewParaId2(pfmtPara, pf);	// add the formatting ID and return new index
return pid;
}

// -----------------------------------
// update the style at the current position from the current text formatting

public boolean  
TerUpdateStyle(boolean flag)
{
if(!e.TerCreateControl())return false;

// style of the current paragraph
e.CurSID = e.PfmtId[e.text[e.CurLine].pfmt].StyId;

// if no user style, check char style of current typing
if(e.CurSID == 0){
	int cfmt = GetEffectiveCfmt();
	// When the paragraph has no style, the character style of the typing position is used, except
	// for char style id 1.
	if(e.TerFont[cfmt].CharStyId != 1)e.CurSID = e.TerFont[cfmt].CharStyId;
}

// The type is read before the style's fields are overwritten below.
int type = e.StyleId[e.CurSID].type;

// store current style ID
e.PrevStyleId = e.StyleId[e.CurSID].copy();

// get CFMT ID of current char position
int cfmt = GetCurCfmt(e.CurLine, e.CurCol);

// same values as for TerEditStyle(), except style name
e.StyleId[e.CurSID].TypeFace = e.TerFont[cfmt].TypeFace;
e.StyleId[e.CurSID].FontFamily = e.TerFont[cfmt].FontFamily;
e.StyleId[e.CurSID].TwipsSize = e.TerFont[cfmt].TwipsSize;
e.StyleId[e.CurSID].style = ResetUintFlag(e.TerFont[cfmt].style, 48256);
e.StyleId[e.CurSID].TextColor = e.TerFont[cfmt].TextColor;
e.StyleId[e.CurSID].TextBkColor = e.TerFont[cfmt].TextBkColor;
e.StyleId[e.CurSID].UlineColor = e.TerFont[cfmt].UlineColor;
e.StyleId[e.CurSID].expand = e.TerFont[cfmt].expand;
e.StyleId[e.CurSID].CharScaleX = e.TerFont[cfmt].ScaleX;
e.StyleId[e.CurSID].offset = e.TerFont[cfmt].offset;

// All mask bits are set except those in 48256, which are also stripped from the stored style bits.
e.StyleId[e.CurSID].StyleMask = Integer.MAX_VALUE;		// style mask means: all fields are valid
e.StyleId[e.CurSID].StyleMask = ResetUintFlag(e.StyleId[e.CurSID].StyleMask, 48256);
e.StyleId[e.CurSID].CharMask = 7871;

if(type == 2){	// paragraph style
	int pfm = e.text[e.CurLine].pfmt;
	e.StyleId[e.CurSID].LeftIndentTwips = e.PfmtId[pfm].LeftIndentTwips;
	e.StyleId[e.CurSID].RightIndentTwips = e.PfmtId[pfm].RightIndentTwips;
	e.StyleId[e.CurSID].FirstIndentTwips = e.PfmtId[pfm].FirstIndentTwips;
	e.StyleId[e.CurSID].ParaFlags = ResetUintFlag(e.PfmtId[pfm].flags, 0x3000);
	e.StyleId[e.CurSID].pflags = e.PfmtId[pfm].pflags & 0xfff0;
	e.StyleId[e.CurSID].shading = e.PfmtId[pfm].shading;
	e.StyleId[e.CurSID].SpaceBefore = e.PfmtId[pfm].SpaceBefore;
	e.StyleId[e.CurSID].SpaceAfter = e.PfmtId[pfm].SpaceAfter;
	e.StyleId[e.CurSID].SpaceBetween = e.PfmtId[pfm].SpaceBetween;
	e.StyleId[e.CurSID].LineSpacing = e.PfmtId[pfm].LineSpacing;		
	e.StyleId[e.CurSID].ParaBkColor = e.PfmtId[pfm].BkColor;
	e.StyleId[e.CurSID].ParaBorderColor = e.PfmtId[pfm].BorderColor;
	e.StyleId[e.CurSID].TabId = e.PfmtId[pfm].TabId;
	e.StyleId[e.CurSID].OutlineLevel = e.PfmtId[pfm].OutlineLevel;

	e.StyleId[e.CurSID].ParaMask = 1015807;
}

// The flag is set so that ApplyParaStyles runs in style-edit mode, and it is cleared again right
// after.
if(e.StyleId[e.CurSID].type == 2)e.EditingParaStyle = true;
e.HilightType = 0;					// reset anything else

if(e.StyleId[e.CurSID].type == 2)ApplyParaStyles(e.CurSID);
else ApplyCharStyles(e.CurSID);

// done editing style
e.CurSID = -1;
e.EditingParaStyle = false;		// be sure this flag is always reset

++e.TerArg.modified;

if(flag)PaintTer();
else WordWrap(0, e.TotalLines);

return true;
}	
// -----------------------------------
// this function has 2 different tasks:
// a) starts editing a style: creates a new style or selects an existing one,
// prompting a dialog when no name is given
// b) finishes editing the current style and applies it

// parameters:	createNew: true to start editing a style, false to apply the style being edited
//				name: style name, the dialog is shown when null or empty
//				parMode: create the style when no style of this name exists
//				type: 1 for a character style, 2 for a paragraph style (default: paragraph)
//				flag: repaint the control, otherwise only wrap the text

public int  
TerEditStyle(boolean createNew, String name, boolean parMode, int type, boolean flag)
{
if(!e.IsHandleCreated)e.TerCreateControl();

String prefix = "heading ";	// prefix of heading style names

// Without a name, the mode depends on whether a style edit is already active: it starts a new edit
// when none is active and finishes the current one otherwise.
if(name == null || name.isEmpty()){
		// dialog box here, check edit mode
	if(e.CurSID < 0)createNew = true;
	else createNew = false;
	}

// Only one style can be edited at a time.
if(createNew && e.CurSID >= 0){
	return -1;
	}

if(createNew == false && e.CurSID < 0){					// error, no style to edit
	return -1;
	}

// This reserved name is rejected only when selecting an existing style, not when creating one.
if(!parMode && strcmpi(name, "Default Paragraph Font") == 0){
	// reserved style name
	return -1;
	}

if(createNew == false){
	int res = e.CurSID;
	
	// apply the style being edited
	if(e.StyleId[e.CurSID].type == 2)ApplyParaStyles(e.CurSID);
	else ApplyCharStyles(e.CurSID);

	// done editing style
	e.CurSID = -1;
	e.EditingParaStyle = false;		// be sure this flag is always reset
	// This flag must be cleared together with CurSID, otherwise the next edit would appear to be
	// creating a paragraph style.
	e.CreatingParaStyle = false;
	
	++e.TerArg.modified;
	// The toolbar's style list is refilled because a style was added or changed.
	e.ToolBarFillStyles = true;

	if(flag)PaintTer();
	else WordWrap(0, e.TotalLines);

	return res;
	}

if(name == null || name.isEmpty()){ 	
	// prompt for the style in a dialog
	if(!CallDialogBox(new terdlg_edit_style(e)))return -1;
		
	name = e.TempString;
	parMode = True(e.DlgInt1);
	type = e.DlgInt2;
	}

// An existing style with the same name, compared case-insensitively, is selected rather than
// duplicated.
if(parMode){
	// check if the style already exists
	for(int i=0; i<e.TotalSID; ++i){
		if(e.StyleId[i].InUse == false)continue;
		if(strcmpi(e.StyleId[i].name, name) == 0){
			parMode = false;
			break;
			}
		}
	}

if(parMode == false){		
	// select the existing style
	for(int i=0; i<e.TotalSID; ++i){
		if(e.StyleId[i].InUse == false)continue;
		if(strcmpi(e.StyleId[i].name, name) == 0){
			e.CurSID = i;
			break;
		}
	}
}
else{
	// create a new style
	e.CurSID = GetStyleIdSlot();
	if(e.CurSID < 0)return -1;

	// Any type other than 1 is treated as a paragraph style.
	if(type != 1 && type != 2)type = 2;

	e.StyleId[e.CurSID].name = name;
	e.StyleId[e.CurSID].InUse = true;
	e.StyleId[e.CurSID].type = type;
	e.StyleId[e.CurSID].OutlineLevel = -1;
		
	// heading 1 to heading 9 set the outline level
	if(type == 2 && name.length() > prefix.length() ){
		int headingNo = -1;
		int pl = prefix.length();			// check prefix for style name
		String prefix_c = Substring(name, 0, pl);
		char[] headingName = name.toCharArray();
		
		// The digit after the prefix becomes a zero-based outline level, so "heading 3" gives 2.
		// Any level outside 0 to 8 falls back to -1.
		if(strcmpi(prefix_c, prefix) == 0)headingNo = headingName[pl] - '1';
		if(headingNo < 0 || headingNo > 8)headingNo = -1;
		e.StyleId[e.CurSID].OutlineLevel = headingNo;
		}
		
	// take the font properties of the current character
	int cfmt = GetEffectiveCfmt();

    String tf = e.TerArg.FontTypeFace;
	// A character style in the default typeface takes only the family of font 0 and leaves its
	// typeface as it was.
	if(strcmpi(e.TerFont[cfmt].TypeFace, tf) == 0 && type != 2){
		// default typeface: keep the style's typeface unset
		e.StyleId[e.CurSID].FontFamily = e.TerFont[0].FontFamily;
		}
	else {
		e.StyleId[e.CurSID].TypeFace = e.TerFont[cfmt].TypeFace;
		e.StyleId[e.CurSID].FontFamily = e.TerFont[cfmt].FontFamily;
		}

	// TwipsSize is compared in whole points, so 240 twips gives 12 and 250 twips also gives 12.
	// With a default point size of 12, neither is stored for a character style, but a paragraph
	// style always stores the size.
	if(e.TerFont[cfmt].TwipsSize / 20 != e.TerArg.PointSize || type == 2)e.StyleId[e.CurSID].TwipsSize = e.TerFont[cfmt].TwipsSize;
	e.StyleId[e.CurSID].style = ResetUintFlag(e.TerFont[cfmt].style, 48256);
    e.StyleId[e.CurSID].TextColor = e.TerFont[cfmt].TextColor;
	e.StyleId[e.CurSID].TextBkColor = e.TerFont[cfmt].TextBkColor;
    e.StyleId[e.CurSID].UlineColor = e.TerFont[cfmt].UlineColor;
	e.StyleId[e.CurSID].expand = e.TerFont[cfmt].expand;
    e.StyleId[e.CurSID].CharScaleX = e.TerFont[cfmt].ScaleX;
	e.StyleId[e.CurSID].offset = e.TerFont[cfmt].offset;

	CTc.ClsStyleId style = e.StyleId[e.CurSID];

	// Nothing is marked as defined unless TerFlags7 bit 0x4000000 requests that every value be
	// persisted.
	style.StyleMask = style.CharMask = 0;	// reset (re-) defined values
	if(True(e.TerFlags7 & 0x4000000)){
		// set every property persistent even if it is same as default
		style.StyleMask = Integer.MAX_VALUE; 			// style mask means: all fields are valid
		style.StyleMask = ResetUintFlag(style.StyleMask, 48256);
		style.CharMask = 7871;
		}
		
	if(type == 2){	// paragraph style
		int pfm = e.text[e.CurLine].pfmt;
		style.LeftIndentTwips = e.PfmtId[pfm].LeftIndentTwips;
		style.RightIndentTwips = e.PfmtId[pfm].RightIndentTwips;
		style.FirstIndentTwips = e.PfmtId[pfm].FirstIndentTwips;
		style.ParaFlags = ResetUintFlag(e.PfmtId[pfm].flags, 0x3000);
		style.pflags = e.PfmtId[pfm].pflags & 0xfff0;
		style.shading = e.PfmtId[pfm].shading;
		style.SpaceBefore = e.PfmtId[pfm].SpaceBefore;
		style.SpaceAfter = e.PfmtId[pfm].SpaceAfter;
		style.SpaceBetween = e.PfmtId[pfm].SpaceBetween;
		style.LineSpacing = e.PfmtId[pfm].LineSpacing;		
		style.ParaBkColor = e.PfmtId[pfm].BkColor;
		style.ParaBorderColor = e.PfmtId[pfm].BorderColor;
		style.TabId = e.PfmtId[pfm].TabId;
		style.OutlineLevel = e.PfmtId[pfm].OutlineLevel;

		// Paragraph fields are marked as defined only when TerFlags7 bit 0x2000000 is set.
		style.ParaMask = 0;
		if(True(e.TerFlags7 & 0x2000000)){
			style.ParaMask = 1015807;
			}
		e.CreatingParaStyle = true;
		}

	style.flags |= 1;	// mark it in use
	}

// This snapshot is what TerCancelEditStyle restores.
e.PrevStyleId = e.StyleId[e.CurSID].copy();	// keep a copy for cancelling

// While this flag is set, TerSetParaProps and TerSetParaBorderColor change this style instead of
// the text.
if(e.StyleId[e.CurSID].type == 2)e.EditingParaStyle = true;

e.HilightType = 0;			// reset anything else

PaintTer();

UpdateToolBar(true);
return e.CurSID;
}

// ----------------------------------------------------------------
// cancel editing the current style

public boolean  TerCancelEditStyle(){
if(!e.IsHandleCreated)e.TerCreateControl();

// Cancelling is allowed only while a style edit is active, as set up by TerEditStyle.
if(e.CurSID == -1)return false;		// no style to cancel

// restore the style as it was before editing
e.StyleId[e.CurSID] = e.PrevStyleId.copy();

// done editing style
e.CurSID = -1;
e.EditingParaStyle = false;		// be sure this flag is always reset
e.CreatingParaStyle = false;

PaintTer();
return true;
}

@Override
int GetHeadingNo(int sid){		// accept style id, return heading no (0 -> none)
String prefix = "heading ";
int pl = prefix.length();			// check prefix for style name
String name = e.StyleId[sid].name.toLowerCase();
		
if(name.length() <= pl)return 0;			// no heading number
String prefix_c = Substring(name, 0, pl);
if(!prefix.equals(prefix_c))return 0;
if(name.length() > pl+1)return 0;

char[] hNo = name.toCharArray();
// Unlike the outline level, this is one-based: "heading 3" gives 3. Names with anything after the
// single digit give 0.
return hNo[pl] - '0';		// heading no
}

}
