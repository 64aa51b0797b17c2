package tej;

import java.awt.Color;
import java.util.Calendar;

class CRtfw extends COp
{
/*-------------------------------------------------------
-            Check which List is In Use.
--------------------------------------*/
boolean BuildRtfListOrId(CTc.ClsRtfOut out,int FirstLine,int LastLine)
{
int n,j,ls;

// RTF: Delete unused bullets
if(True(e.TerFlags9 & 0x80))
	{
	// Default: Mark all bullets as not being used
	for(j=0;j<e.TotalBlts;j++)
		e.TerBlt[j].flags = ResetUintFlag(e.TerBlt[j].flags,2);
		
	// Loop through all paragraphs, and mark all used bullets
	for(j=0;j<e.TotalLines;j++)
		{
		// evaluate paras, but only outputted ones
		if(e.text[j].fid != 0 || (j >= FirstLine && j <= LastLine))
			{
			n = e.text[j].pfmt;
			
			// Mark current overriding paragraph format
			ls = e.PfmtId[n].StyId;
			// Both the paragraph's own bullet and its style's bullet are marked with flag 2. The
			// override table reads that flag.
			e.TerBlt[e.PfmtId[n].BltId].flags |= 2;

			// Mark paragraph style bullets
			e.TerBlt[e.StyleId[ls].BltId].flags |= 2;
			}
		}
	}
else
	{
	// Mark all bullets as being used
	for(j=0;j<e.TotalBlts;j++)
		e.TerBlt[j].flags |= 2;
	}

// Now reassign list IDs
out.XlateLs[0] = 0;
// Renumbers the in-use overrides that some marked bullet refers to, from 1 upwards. Slot 0 and
// skipped overrides map to 0. Example: overrides 1, 2 and 3 with only 2 unused give XlateLs = {0,
// 1, 0, 2}.
n = 1;
for(j=1;j<e.TotalListOr;j++)
	{
	out.XlateLs[j] = 0;
	if(!e.ListOr[j].InUse)
		continue;
		
	// Search for bullets using this ID
	int i;
	for(i=0;i<e.TotalBlts;i++)
		{
		// The search stops at the first bullet that uses this override and is marked used.
		if(e.TerBlt[i].ls == j)
			if(True(e.TerBlt[i].flags & 2))
				break;
		}
	if(i < e.TotalBlts)
		{
		out.XlateLs[j] = n;
		n++;
		}
	}
return(true);
}
/*-------------------------------------------------------
-            Create List Table
--------------------------------------*/
boolean WriteRtfList(CTc.ClsRtfOut out)
{
int lid,i,ls;
String name;

// Index 0 of both tables is never written and the loops start at 1, so a count of 1 means there is
// nothing to output.
if(e.TotalLists == 1 && e.TotalListOr == 1)	// no lists?
	return(true);

// list data
FlushRtfLine(out);
if(!BeginRtfGroup(out))			return(false);
if(!WriteRtfControl(out,"*",0,0))return(false);
if(!WriteRtfControl(out,"listtable",0,0))return(false);

for(i=1;i<e.TotalLists;i++)
	{
	if(!e.list[i].InUse)
		continue;

	FlushRtfLine(out);
	if(!BeginRtfGroup(out))								return(false);
	if(!WriteRtfControl(out,"list",0,0))				return(false);

	// id
	lid = e.list[i].TmplId;
	
	// Flag 0x4000 of TerFlags10 replaces every template id with a clock-based value.
	if(True(e.TerFlags10 & 0x4000))
		{
		Calendar now = Calendar.getInstance();
		// The template id comes from the clock and not the stored TmplId. For example, 12 s 345 ms
		// with i = 2 gives 12000 + 345 + 30 = 12375, which stays below 60000 + 15 * i.
		lid = (now.get(Calendar.SECOND) * 1000) + now.get(Calendar.MILLISECOND) + (i * 15);
		}

	// Template ids above 2,000,000,000 are divided by 10, e.g. 2,100,000,000 becomes 210,000,000.
	// The list id and the override's list id use the same rule, so an override still points at its
	// list.
	if(lid > 2000000000)
		lid /= 10;
	if(!WriteRtfControl(out,"listtemplateid",1,lid))	return(false);
	
	// simple table?
	if(e.list[i].LevelCount == 1)
		{
		if(!WriteRtfControl(out,"listsimple",0,0))		return(false);
		}
		
	// restart
	if(True(e.list[i].flags & 1))
		{
		if(!WriteRtfControl(out,"listrestarthdn",0,0))	return(false);
		}
		
	// level data
	for(int level=0;level < e.list[i].LevelCount;level++)
		{
		if(!WriteRtfListLevel(out,e.list[i].level[level]))	return(false);
		}

	// name data
	if(!BeginRtfGroup(out))									return(false);
	if(!WriteRtfControl(out,"listname",0,0))				return(false);
	// An empty or missing name still writes the ";" terminator.
	if(True(e.list[i].name))	 name = e.list[i].name;
	else						 name = "";
	name += ";";
	if(!WriteRtfText(out,name,name.length()))				return(false);
	if(!EndRtfGroup(out))									return(false);

	// id
	lid = e.list[i].id;
	
	if(lid > 2000000000)
		lid /= 10;
	if(!WriteRtfControl(out,"listid",1,lid))				return(false);

	FlushRtfLine(out);
	if(!EndRtfGroup(out))									return(false);
	FlushRtfLine(out);
	}

if(!EndRtfGroup(out))										return(false);
FlushRtfLine(out);
FlushRtfLine(out);


// list override table
if(!BeginRtfGroup(out))										return(false);
if(!WriteRtfControl(out,"*",0,0))							return(false);
if(!WriteRtfControl(out,"listoverridetable",0,0))			return(false);

for(ls=1;ls<e.TotalListOr;ls++)
	{
	if(!e.ListOr[ls].InUse)
		continue;
	// An override with no number from BuildRtfListOrId is left out, so that method must run before
	// this one.
	if(out.XlateLs[ls] == 0)
		continue;

	// Search for bullets using this ID
	for(i=0;i<e.TotalBlts;i++)
		{
		if(e.TerBlt[i].ls == ls)
			break;
		}
	// An override also needs at least one bullet that refers to it, whether or not that bullet is
	// marked as used.
	if(i >= e.TotalBlts)
		continue;

	FlushRtfLine(out);	
	if(!BeginRtfGroup(out))									return(false);
	if(!WriteRtfControl(out,"listoverride",0,0))			return(false);

	// id
	i = e.ListOr[ls].ListIdx;
	lid = e.list[i].id;
	// Applies the same reduction as the list table, so this listid matches the list's own listid.
	if(lid > 2000000000)
		lid /= 10;
	if(!WriteRtfControl(out,"listid",1,lid))				return(false);

	// #levels
	if(!WriteRtfControl(out,"listoverridecount",1,e.ListOr[ls].LevelCount))	return(false);
	
	// Loop through levels
	for(i=0;i < e.ListOr[ls].LevelCount;i++)
		{
		FlushRtfLine(out);	
		if(!BeginRtfGroup(out))								return(false);
		if(!WriteRtfControl(out,"lfolevel",0,0))			return(false);
		
		// overrides
		if(True(e.ListOr[ls].level[i].flags & 0x10))
			{
			if(!WriteRtfControl(out,"listoverrideformat",0,0))					return(false);
			}
			
		// start
		if(True(e.ListOr[ls].level[i].flags & 1))
			{
			if(!WriteRtfControl(out,"listoverridestartat",0,0))					return(false);
			}

		// Now write the entire level record
		if(!WriteRtfListLevel(out,e.ListOr[ls].level[i]))	return(false);
		
		if(!EndRtfGroup(out))								return(false);
		FlushRtfLine(out);	
		}
	
	// List ID
	if(!WriteRtfControl(out,"ls",1,out.XlateLs[ls]))		return(false);
	if(!EndRtfGroup(out))									return(false);
	FlushRtfLine(out);	
	}


if(!EndRtfGroup(out))										return(false);
FlushRtfLine(out);	

return(true);
}
/*-------------------------------------------------------
-           Write Rtf List Level Record
--------------------------------------*/
boolean WriteRtfListLevel(CTc.ClsRtfOut out,CTc.ClsListLevel level)
{

FlushRtfLine(out);
if(!BeginRtfGroup(out))			return(false);
if(!WriteRtfControl(out,"listlevel",0,0))			return(false);

// number type
if(!WriteRtfControl(out,"levelnfc",   1,level.NumType))return(false);
if(!WriteRtfControl(out,"levelfollow",1,level.CharAft))	return(false);
if(!WriteRtfControl(out,"levelstartat",1,level.start))	return(false);

// restart at level
if(True(level.flags & 0x20))
	{
	if(!WriteRtfControl(out,"levelnorestart",0,0))		return(false);
	}

// MinIndent
if(level.MinIndent > 0)
	{
	if(!WriteRtfControl(out,"levelindent",1,level.MinIndent))	return(false);
	}

// old text
if(True(level.flags & 2))
	{
	if(!WriteRtfControl(out,"levelold",0,0))			return(false);
	}
if(True(level.flags & 8))
	{
	if(!WriteRtfControl(out,"levellegal",0,0))			return(false);
	}

// text
if(!BeginRtfGroup(out))return(false);
if(!WriteRtfControl(out,"leveltext",0,0))return(false);

// Send out the characters
for(int i=0,len=level.text[0]+1;i<len;i++)
	{

	// length byte and level placeholders are written as special characters
	boolean special = (i==0 || (int)level.text[i] < 9) ? true : false;

	// Flag 0x20 stays set while the level text is written and is cleared before its group closes.
	out.flags |= 0x20;

	// Special Char
	if(special)
		{
		if(!PutRtfSpecChar(out,level.text[i]))			return(false);
		}

	// Write text
	if(!special)
		{
		if(!WriteRtfText(out,CopyArray(level.text,i),1))return(false);
		}
	}

out.flags = ResetUintFlag(out.flags,0x20);
if(!EndRtfGroup(out))return(false);

// Hard numbers
if(!BeginRtfGroup(out))return(false);
if(!WriteRtfControl(out,"levelnumbers",0,0))return(false);
// Lists the positions of the placeholder characters, not their values. For example, text {3, 0,
// '.', 1} gives positions 1 and 3.
for(int i=0,len=level.text[0]+1;i<len;i++)
	{
	if( (i != 0 && level.text[i] < 9) ? true : false)
		{
		if(!PutRtfSpecChar(out,(char)i))				return(false);
		}
	}
if(!EndRtfGroup(out))return(false);

// Get Font
int i = level.FontId;

// write font
if(i > 0)
	{
	// Font #
	if(True(level.CharMask & 1))
		{
		if(!WriteRtfControl(out,"f", 1,e.TerFont[i].RtfIndex))return(false);
		}

	// Complex font
	if(True(level.CharMask & 0x400))
		{
		if(!WriteRtfControl(out,"fcs",1,1))				return(false);
		if(!WriteRtfControl(out,"f",  1,e.TerFont[i].RtfIndex))	return(false);
		if(!WriteRtfControl(out,"af", 1,e.TerFont[i].RtfIndex))	return(false);
		if(!WriteRtfControl(out,"fcs",1,0))				return(false);
		}

	// Complex font
	if(True(level.CharMask & 0x800))
		{
		if(!WriteRtfControl(out,"rtlch",0,0))			return(false);
		if(!WriteRtfControl(out,"f",  1,e.TerFont[i].RtfIndex))	return(false);
		if(!WriteRtfControl(out,"af", 1,e.TerFont[i].RtfIndex))	return(false);
		if(!WriteRtfControl(out,"ltrch",0,0))			return(false);
		}

	// Font size
	if(True(level.CharMask & 2))
		{
		// Dividing twips by 10 gives half-points, e.g. 240 twips is 24, which is 12 pt.
		if(!WriteRtfControl(out,"fs",1,e.TerFont[i].TwipsSize/10))return(false);
		}

	// Output font style (bold, italics, etc)
	if(!WriteRtfFontStyle(out,e.TerFont[i].style,0))	return(false);

	// Output font color
	Color color = e.TerFont[i].TextColor;
	if(True(level.CharMask & 8))
		{
		if(!IsSameColor(color,CLR_AUTO))
			{
			// The variable i is reused as a colour index here. The font index is not needed after
			// this point.
			for(i=0;i<out.TotalColors;i++)
				{
				if(IsSameColor(out.color[i].color,color))
					break;
				}
			// A colour missing from the colour table falls back to entry 0.
			if(i == out.TotalColors)	// default color?
				i = 0;
			if(!WriteRtfControl(out,"cf",1,i))			return(false);
			}
		}
	}

// Paragraph style Id
if(level.ParaStyId > 0)
	{
	if(!WriteRtfControl(out,"s",1,level.ParaStyId))		return(false);
	}

// indents
if(level.FirstIndent > 0)
	{
	if(!WriteRtfControl(out,"fi",1,level.FirstIndent))	return(false);
	}
if(level.LeftIndent > 0)
	{
	if(!WriteRtfControl(out,"li",1,level.LeftIndent))	return(false);
	}
if(level.RightIndent > 0)
	{
	if(!WriteRtfControl(out,"ri",1,level.RightIndent))	return(false);
	}

if(!EndRtfGroup(out))return(false);
FlushRtfLine(out);

return(true);
}
/*-------------------------------------------------------
-              Write Margin
--------------------------------------*/
boolean WriteRtfMargin(CTc.ClsRtfOut out)
{
int i;
float PageHeight,PageWidth;

FlushRtfLine(out);

// Info group
if(out.output < 2)
	{

	// Do not write the info group when no info item is set
	for(i=0;i<12;i++)
		{
		if(True(e.pRtfInfo[i]))
			break;
		}

	if(i < 12)
		{
		if(!BeginRtfGroup(out))						return(false);
		if(!WriteRtfControl(out,"info",0,0))		return(false);
		for(i=0;i<12;i++)
			{
			if(False(e.pRtfInfo[i]))
				continue;
			if(!BeginRtfGroup(out))					return(false);
			// Items 9 and 11 are written as optional destinations marked with "*".
			if(i == 9 || i==11)
				{
				if(!WriteRtfControl(out,"*",0,0))	return(false);
				}
			if(!WriteRtfControl(out,e.RtfInfo[i],0,0))return(false);
			// The result of writing the info text is not checked, unlike the group calls around
			// it.
			WriteRtfText(out,e.pRtfInfo[i],e.pRtfInfo[i].length());
			if(!EndRtfGroup(out))					return(false);
			}
		if(!EndRtfGroup(out))						return(false);
		}
	}

if(e.UserProp != null)
	{
	if(e.TotalUserProps > 0)
		{
		FlushRtfLine(out);

		// Header of all user properties
		if(!BeginRtfGroup(out))						return(false);
		if(!WriteRtfControl(out,"*",0,0))			return(false);
		if(!WriteRtfControl(out,"userprops",0,0))	return(false);
		for(i=0;i<e.TotalUserProps;i++)
			{
			// Property name
			if(!BeginRtfGroup(out))					return(false);
			if(!WriteRtfControl(out,"propname",0,0))return(false);
			if(e.UserProp[i].name != null)
				WriteRtfText(out,e.UserProp[i].name,e.UserProp[i].name.length());
			if(!EndRtfGroup(out))					return(false);
			
			// Property type
			if(!WriteRtfControl(out,"proptype",1,e.UserProp[i].type))return(false);
			
			// static value
			if(e.UserProp[i].StaticVal != null)
				{
				if(!BeginRtfGroup(out))					return(false);
				if(!WriteRtfControl(out,"staticval",0,0))return(false);
				WriteRtfText(out,e.UserProp[i].StaticVal,e.UserProp[i].StaticVal.length());
				if(!EndRtfGroup(out))					return(false);
				}
				
			// link value
			if(e.UserProp[i].LinkVal != null)
				{
				if(!BeginRtfGroup(out))					return(false);
				if(!WriteRtfControl(out,"linkval",0,0))	return(false);
				WriteRtfText(out,e.UserProp[i].LinkVal,e.UserProp[i].LinkVal.length());
				if(!EndRtfGroup(out))					return(false);
				}
			
			
			
			}
		if(!EndRtfGroup(out))							return(false);
		FlushRtfLine(out);

		}
	}


// Page size: always letter
PageWidth = 8.5F;
PageHeight= 11.0F;

// write margin data
if(!WriteRtfControl(out,"paperw", (int)1,InchesToTwips(PageWidth)))return(false);
if(!WriteRtfControl(out,"paperh", (int)1,InchesToTwips(PageHeight)))return(false);
if(!WriteRtfControl(out,"margl",  (int)1,InchesToTwips(e.TerSect[0].LeftMargin)))return(false);
if(!WriteRtfControl(out,"margr",  (int)1,InchesToTwips(e.TerSect[0].RightMargin)))return(false);
// Section flag 8 negates the top margin, and flag 0x10 does the same for the bottom margin.
if(!WriteRtfControl(out,"margt",  (int)1,InchesToTwips(e.TerSect[0].TopMargin *
			(True(e.TerSect[0].flags & 8 ) ? -1 : 1))))return(false);
if(!WriteRtfControl(out,"margb",  (int)1,InchesToTwips(e.TerSect[0].BotMargin *
			(True(e.TerSect[0].flags & 0x10 ) ? -1 : 1))))return(false);

if(!WriteRtfControl(out,"headery",(int)1,InchesToTwips(e.TerSect[0].HdrMargin)))return(false);
if(!WriteRtfControl(out,"footery",(int)1,InchesToTwips(e.TerSect[0].FtrMargin)))return(false);

// Gutter
if(e.GutterMargin > 0)
	{
	if(!WriteRtfControl(out,"gutter", 1,InchesToTwips(e.GutterMargin)))return(false);
	}

// HTML Autospacing
if(e.UseHtmlAutoSpacing)
	{
	if(!WriteRtfControl(out,"htmautsp", 1,1))return(false);
	}

// Don't allow autofitting table to grow
if(!WriteRtfControl(out,"nogrowautofit",0,0))return(false);

if(True(e.TerOpFlags2 & 0x2000000))
	{
	if(!WriteRtfControl(out,"noultrlspc",0,0))return(false);
	}

// Default TAB Width
if(!WriteRtfControl(out,"deftab", (int)1,e.DefTabWidth))return(false);

// Default to form shading off?
if(!WriteRtfControl(out,"formshade",0,0))return(false);

// protect form?
if(e.ProtectForm)
	{
	if(!WriteRtfControl(out,"formprot",0,0))return(false);
	}

// Document protection: annotations and read only
if(e.DocProtected == true)
	{
	if(!WriteRtfControl(out,"annotprot",0,0))return(false);
	if(!WriteRtfControl(out,"readprot",  0,0))return(false);
	}

// WORD 2007: RTF specific
if(e.UseW2007Features)
	{
	if(!WriteRtfControl(out,"nofeaturethrottle", 1,1))return(false);
	}
	
if(e.UseLastTabAlignment)
	{
	if(!WriteRtfControl(out,"useltbaln", 1,1))return(false);
	}
if(e.DontBalanceFarEastText)
	{
	if(!WriteRtfControl(out,"dntblnsbdb", 0,0))return(false);
	}

// Disable all Word 2003 features
if(e.NoW2003Features)
	{
	if(!WriteRtfControl(out,"nouicompat", 1,1))return(false);
	}
	
// Use Indent Before Tab
if(e.UseIndentBefTab)
	{
	// indicates to put the tab after indentation if at the start of line
	if(!WriteRtfControl(out,"noindnmbrts", 1,1))return(false);
	}
	
// Justify lines ending with a line break
if(e.JustifyLineBreakLine)
	{
	if(!WriteRtfControl(out,"expshrtn", 0,0))return(false);
	}

// Old pagebreak
if(e.OldPageBreak)
	{
	if(!WriteRtfControl(out,"spltpgpar", 0,0))return(false);
	}

// Footnote Format
if(True(e.FootnoteNumFmt))
	{
	// Only format values 1 to 4 map to a control word. Any other nonzero value writes nothing.
	String sVal = "";
	if(e.FootnoteNumFmt == 3)
		sVal = "ftnnruc";
	else if(e.FootnoteNumFmt == 4)
		sVal = "ftnnrlc";
	else if(e.FootnoteNumFmt == 1)
		sVal = "ftnnauc";
	else if(e.FootnoteNumFmt == 2)
		sVal = "ftnnalc";

	if(sVal.length() > 0)
		{
		if(!WriteRtfControl(out,sVal,0,0))return(false);
		}
	}
if(!WriteRtfControl(out,"fet", (int)1,4))return(false);
// EndnoteAtSect chooses between endnotes at each section end and endnotes at the document end.
if(!WriteRtfControl(out,(e.EndnoteAtSect == true) ? "aendnotes"
													: "aenddoc",0,0))return(false);

// Endnote Format
if(True(e.EndnoteNumFmt))
	{
	// Uses the same 1-to-4 mapping as footnotes, with the "a" endnote prefix.
	String sVal = "";
	if(e.EndnoteNumFmt == 3)
		sVal = "aftnnruc";
	else if(e.EndnoteNumFmt == 4)
		sVal = "aftnnrlc";
	else if(e.EndnoteNumFmt == 1)
		sVal = "aftnnauc";
	else if(e.EndnoteNumFmt == 2)
		sVal = "aftnnalc";

	if(sVal.length() > 0)
		{
		if(!WriteRtfControl(out,sVal,0,0))return(false);
		}
	}
if(!WriteRtfControl(out,"pgbrdrhead",0,0))return(false);
if(!WriteRtfControl(out,"pgbrdrfoot",0,0))return(false);

// No tab stop at hanging indent
if(e.NoTabIndent)
	{
	if(!WriteRtfControl(out,"notabind", 0,0))return(false);
	}

// Document Text Flow
if(e.DocTextFlow == 2)
	{
	if(!WriteRtfControl(out,"rtldoc", 0,0))return(false);
	}
if(e.DocTextFlow == 1)
	{
	if(!WriteRtfControl(out,"ltrdoc",0,0))return(false);
	}

// Track Changes
if(e.TrackChanges)
	if(!WriteRtfControl(out,"revisions",0,0))return(false);

FlushRtfLine(out);

return(true);
}
}
