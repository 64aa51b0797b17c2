/*
 * Computes scroll-bar thumb sizes and positions from the document layout, resolves tab stops,
 * measures tab, space and line widths, and converts screen coordinates to twips, all by reading
 * and writing the shared editor state in e. SetScrollBars maps vertical and horizontal extents
 * onto a fixed 0..10000 scale and caches the result in e. GetTabPos2 reports its answer through
 * e.CrTabPos, e.CrTabType and e.CrTabFlags rather than its return value. GetLineWidth2 relies on
 * GetTabWidth and GetSpaceAdj for tab and justification widths. The public entry points create the
 * control first if its handle does not exist yet.
 */
package tej;

class CPos extends COp
{

@Override
boolean SetScrollBars()
{
int top,winy,maxy,i,wid,len,len2,val,rang,range,visible;

dm("SetScrollBars");
if(!e.UseWin) return(true);
// Re-entry guard; the flag is cleared just before the method returns.
if(e.InSetScrollBars) return(true);
e.InSetScrollBars=true;
if(e.TerArg.ShowVerBar && (e.VBar!=null || e.JVBar!=null) )
	{
	if(e.TerArg.PageMode)
		{
		// top is the scroll height of the pages before the first frame page, so winy is the
		// absolute vertical offset within the whole document.
		top=SumPageScrHeight(0,e.FirstFramePage);
		winy=top+e.TerWinOrgY;
		if((e.TerFlags7&0x80)!=0)
			{
			// With flag bit 0x80 set, the last page ends at the current text height, and maxy is
			// kept from falling below winy.
			if(e.CurPage==e.TotalPages-1)
				{
				len=len2=top+e.CurTextHeight;
				maxy=len2-e.TerFont[0].height-e.TerWinHeight; if(maxy<winy) maxy=winy;
				}
			else
				{
				len=len2=SumPageScrHeight(0,e.TotalPages);
				maxy=len;
				}
			}
		else
			{
			len=len2=SumPageScrHeight(0,e.TotalPages); maxy=len2-e.TerWinHeight;
			}
		// If the whole document is shorter than the window but the view is still scrolled down, a
		// vertical scroll message is posted to bring it back.
		if(len<e.TerWinHeight && e.TerWinOrgY>0)
			PostMessage(277,2,0);   // WM_VSCROLL

		if(len==0) rang=10000;
		else
			{
			// Thumb size is the window-to-document ratio on the 0..10000 scale, then clamped:
			// window 500 and len 2000 give 2500.
			rang=MulDiv(e.TerWinHeight,10000,len);
			if(rang<e.MinThumbHt) rang=e.MinThumbHt;
			if(rang>10000) rang=10000;
			}
		// A full-size thumb while scrolled would leave no travel to show the offset, so one unit
		// is taken off.
		if(rang==10000 && e.TerWinOrgY!=0) --rang;
		range=10000-rang;
		if(maxy<=0) val=0;
		else
			{
			// Once the window bottom reaches the end, the thumb is pinned at range; otherwise it
			// is scaled: winy 750, range 7500, maxy 1500 give 3750.
			if(winy>0 && winy+e.TerWinHeight>=len2) val=range;
			else val=MulDiv(winy,range,maxy);
			}
		}
	else
		{
		val=0;
		len=0;
		// In this mode len sums the screen heights up to LastScrollBeginLine, and val sums the
		// lines above BeginLine plus any partial-line offset.
		int lim=LastScrollBeginLine();
		for(i=0; i<lim; ++i)
			{
			wid=e.text[i].ScrHt;
			len+=wid;
			if(i<e.BeginLine) val+=wid;
			}
		if(e.WinYOffsetLine != -1) val+=(int)e.WinYOffset;
		// When the whole document fits, the view is reset to the top and repainted.
		if(DocFitsInWindow() && (int)e.BeginLine>0)
			{
			e.BeginLine=0; e.CurRow=e.CurLine; e.WrapFlag=0;
			PaintTer();
			}
		if(len==0)
			rang=10000;
		else
			{
			// The total used here is len plus one window, so a document exactly one window high
			// gets a thumb of 500*10000/1000 = 5000.
			rang=(int)(e.TerWinHeight*10000/(len+e.TerWinHeight));
			if(rang<e.MinThumbHt) rang=e.MinThumbHt;
			if(rang>10000) rang=10000;
			}
		range=10000-rang;
		if(len==0 || e.BeginLine==0) val=0;
		else val=MulDiv(val,range,len);
		if(val>range) val=range;
		}
	if(val!=e.VerScrollPos || rang!=e.VerThumbSize)
		{
		// Keeps val+rang within the setValues maximum of 10000.
		if(val>10000-rang) val=10000-rang;
		// Marks the update as programmatic so handlers that check this flag can skip it.
		e.IgnoreScrollBarEvent=true;
		if(e.UseJBars)
			e.JVBar.setValues(val,rang,0,10000);
		else
			e.VBar.setValues(val,rang,0,10000);
		e.IgnoreScrollBarEvent=false;
		// Cached values let later calls skip setValues when nothing changed.
		e.VerScrollPos=val;
		e.VerThumbSize=rang;
		}
	}
if(e.TerArg.ShowHorBar && (e.HBar!=null || e.JHBar!=null))
	{
	// In page mode, or with word wrap and no horizontal scrolling allowed, the extent is the page
	// or wrap width; otherwise it is the widest visible line.
	if(e.TerArg.WordWrap && (e.TerArg.PageMode || !HScrollAllowed()) )
		{
		if(e.TerArg.PageMode)
			len=PageTextWidth();
		else
			len=(int)TerWrapWidth(e.CurLine,-1);
		if(len==0) rang=10000;
		else
			{
			// The horizontal origin snaps back to 0 when the content fits, the caret lies inside
			// the window and the line is not rotated.
			if(len<=e.TerWinWidth && e.TerWinOrgX>0 && ColToUnits(e.CurCol,e.CurLine,1024)<e.TerWinWidth && LineTextAngle(e.CurLine)==0)
				{
				e.TerWinOrgX=0; SetTerWindowOrg();
				e.WrapFlag=0;
				PaintTer();
				}
			rang=(int)(e.TerWinWidth*10000/len);
			if(rang<e.MinThumbHt) rang=e.MinThumbHt;
			if(rang>10000) rang=10000;
			}
		}
	else
		{
		len=0;
		for(i=e.BeginLine; i<=e.frame[0].ScrLastLine; ++i)
			{
			wid=(int)GetLineWidth(i,true,true);
			if(wid>len) len=wid;
			}
		if(len<=e.TerWinWidth && e.TerWinOrgX>0)
			{
			e.TerWinOrgX=0; SetTerWindowOrg();
			e.WrapFlag=0;
			PaintTer();
			}
		if(len==0) rang=10000;
		else
			{
			rang=(int)(e.TerWinWidth*10000/len);
			if(rang<e.MinThumbHt) rang=e.MinThumbHt;
			if(rang>10000) rang=10000;
			}
		}
	range=10000-rang;
	// visible is the scrollable width, forced to at least 1 to avoid dividing by zero: len 3000,
	// window 1000 and OrgX 500 give rang 3333, range 6667 and val 1666.
	visible=len-(int)e.TerWinWidth; if(visible<=0) visible=1;
	val=(int)e.TerWinOrgX*range/visible;

	// Pins the thumb to either end when the origin is at the limit.
	if(e.TerWinOrgX>=len-(int)e.TerWinWidth)
		val=range;
	if(e.TerWinOrgX==0)
		val=0;

	if(val!=e.HorScrollPos || rang!=e.HorThumbSize)
		{
		e.IgnoreScrollBarEvent=true;
		if(e.UseJBars)
			e.JHBar.setValues(val,rang,0,10000);
		else
			e.HBar.setValues(val,rang,0,10000);
		e.IgnoreScrollBarEvent=false;
		e.HorScrollPos=val;
		e.HorThumbSize=rang;
		}
	}
e.InSetScrollBars=false;
return(true);
}


@Override
boolean GetTabPos(int pfmt,TejTab tab,int x,boolean scr)
{
// With no line given, the list-level rule in GetTabPos2 never applies.
return(GetTabPos2(-1,pfmt,tab,x,scr,false));
}

@Override
boolean GetTabPos2(int line,int pfmt,TejTab tab,int x,boolean scr,boolean num_title_list)
{
int j,lft,tx,oldx,val,lft_scr2mar;
boolean lst;
CTc.ClsListLevel lev;
boolean indent_tab_ok;
boolean skip_indent_as_first_tab;
boolean newType8;
int tabpos,tabtype,tabflags;

lst=false;
tabflags=0;
skip_indent_as_first_tab=false;
indent_tab_ok=(!e.NoTabIndent);
newType8=false;
lev=new CTc.ClsListLevel(); lev.init();
oldx=x;
if(e.UseW2007Features && e.NoW2003Features && e.UseIndentBefTab)
	newType8=true;
e.CrTabPos=e.CrTabType=e.CrTabFlags=0;
// For a bulleted list line whose list level has CharAft 0, the left indent is not used as the
// first tab stop.
if(True(e.PfmtId[pfmt].flags&8) && line>=0 && True(e.text[line].flags&4) )
	{
	if(e.PfmtId[pfmt].BltId>0)
		{
		lev=GetListLevelPtr(e.TerBlt[e.PfmtId[pfmt].BltId].ls,e.TerBlt[e.PfmtId[pfmt].BltId].lvl);
		if(lev!=null)
			if(lev.CharAft==0) skip_indent_as_first_tab=true;
		}
	}

// In screen mode x is converted to twips; the loop then finds the first stop to the right of x.
if(scr) x=ScrToTwipsX(x)+1;
j=tab.count;
lft=e.PfmtId[pfmt].LeftIndentTwips;
if(scr && e.TerArg.FittedView)
    lft=ScrToTwipsX(TwipsToScrX(lft));

// The loop stops at the first stop right of x, or earlier when the left indent lies between x and
// that stop.
for(tx=0; tx<j; ++tx)
	{
	// the left indent acts as a tab stop before the next tab
	if(indent_tab_ok && lft<tab.pos[tx] && lft>x && !num_title_list)
		{
		lst=true;
		if(skip_indent_as_first_tab && tx==0) lst=false;
		if(lst) break;
		}

	if(indent_tab_ok && lft<tab.pos[tx] && lft>x && num_title_list && newType8)
		lst=true;

    if(Math.abs(lft-x)<10)
        {
        if(scr) lft_scr2mar=-ScrToTwipsX(3);
        else lft_scr2mar=-3;
        }

	if(tab.pos[tx]>x+0) break;
	}
if(lst)
	{
	tabpos=lft;
	tabtype=0;
	}
else if(tx<j)
	{
	tabpos=tab.pos[tx];
	tabtype=tab.type[tx];
	tabflags=tab.flags[tx];
	}
else
	{
	// past the last tab stop: use the default tab width
	if(e.DefTabWidth>0)
		{
		j=0;
		if(e.NoTabIndent) lft=-99999;
		while(true)
			{
			if(j>=lft)
				{
				if(lft>x)
					{
					j=lft;
					break;
					}
				if(j>x) break;
				}
			j+=e.DefTabWidth;
			}
		tabpos=j;
		}
	else
		tabpos=x;
	tabtype=0;
	}
if(scr)
	{
	val=tabpos;
	tabpos=TwipsToScrX(tabpos);
	// If rounding back to screen pixels lands on or left of the start while short of the twips
	// stop, one pixel is added so the tab still advances.
	if(tabpos<=oldx && ScrToTwipsX(tabpos)<val) ++tabpos;
	}

e.CrTabPos=tabpos;
e.CrTabType=tabtype;
e.CrTabFlags=tabflags;
return(true);
}

@Override
int GetTabWidth(int line,int tabnum,int x)
{
int width,val,j;

// Uses the precomputed width when tabw type bit 1 is set and tabnum is in range; otherwise the
// next default stop, e.g. DefTabWidth 720 and j 1000 give 1440, less the start x in screen units.
if(True(e.text[line].tabw) && True(e.text[line].tabw.type&1) && tabnum<e.text[line].tabw.count)
	width=e.text[line].tabw.width[tabnum];
else
	{
	if(e.DefTabWidth<=0) return(0);
	j=ScrToTwipsX(x+1);
	val=(int)(j/e.DefTabWidth+1)*e.DefTabWidth;
	width=(int)(TwipsToScrX(val)-x);
	}
return(width);
}

@Override
int GetSpaceAdj(int line,int spaces)
{
int width;

width=0;
// Justified spaces from JustSpaceIgnore up to JustSpaceCount get JustAdj extra, and the first
// JustCount of them one more: JustAdj 2 and JustCount 3 give 3,3,3,2,2.
if(True(e.text[line].tabw) && True(e.text[line].tabw.type&0x8080) &&
	spaces>=e.text[line].tabw.JustSpaceIgnore && spaces<e.text[line].tabw.JustSpaceCount)
	{
	width=e.text[line].tabw.JustAdj;
	if(spaces-(int)e.text[line].tabw.JustSpaceIgnore<e.text[line].tabw.JustCount)
		++width;
	}
return(width);
}

@Override
boolean DocFitsInWindow()
{
int i,total;


// Returns early as soon as the running height exceeds the window.
total=0;
for(i=0; i<e.TotalLines; ++i)
	{
	total+=ScrLineHeight(i,false);
	if(total>e.TerWinHeight) return(false);
	}
return(true);
}

@Override
boolean HScrollAllowed()
{
int j;


// Horizontal scrolling is allowed by flag 0x800 or by any paragraph format with pflags bit 0x10.
if(True(e.TerFlags&0x800))
	return(true);
for(j=0; j<e.TotalPfmts; ++j)
	if(True(e.PfmtId[j].pflags&0x10))
		return(true);
return(false);
}

@Override
int GetFirstWordWidth(int line,boolean scr)
{
int i,j,width;
boolean done;

done=false;
width=0;
// Adds character widths up to and including the first space, continuing onto following lines when
// a line has none; it stops at the last character of a line flagged 3. Zero-width and frame-font
// characters are skipped.
while(true)
    {
    if(done) break;
    short[] width_arr=GetLineCharWidth(line);
    if(width_arr==null) break;
    char[] ch=e.text[line].txt;
    short[] fmt=OpenCfmt(line);

	j=(int)e.text[line].len;

	for(i=0; i<j; ++i)
		{
		if(i==j-1 && True(e.text[line].flags&3))
			{
			done=true;
			break;
			}
		if(width_arr[i]==0) continue;
		if(True(e.TerFont[fmt[i]].style&0x80) && e.TerFont[fmt[i]].FrameType!=0) continue;
		if(e.InPrinting)
			width+=width_arr[i];
		else
			width+=ScrToUnitX(width_arr[i]);
		if(ch[i]==' ')
			{
			done=true;
			break;
			}
		}
    if(done) break;
    if(line+1<e.TotalLines-1) ++line;
    else break;
    }
	// The width is accumulated in units and converted to screen pixels only on request.
	if(scr) width=UnitToScrX(width);
	return(width);
}

public int TerGetLineWidth(int line)
{
if(!e.IsHandleCreated)
	e.TerCreateControl();
return(GetLineWidth(line,false,false));
}

public int TerGetLineWidth2(int line,boolean scr)
{
if(!e.IsHandleCreated)
	e.TerCreateControl();
return(GetLineWidth(line,false,scr));
}

@Override
int GetLineWidth(int line,boolean incl_space,boolean scr)
{
return(GetLineWidth2(line,false,incl_space,scr));
}

@Override
int GetLineWidth2(int line,boolean stop_at_tab,boolean incl_space,boolean scr)
{
int j,k,len,width,tabnum,spc,tabid,pf,first_tab_info_offset,width_delta;
short fmtid,curfmt;
short[] width_arr=null,fmt;
int char_flags,num_title_len;

// When set, every plain character gets a GetSpaceAdj adjustment, subtracted when tabw type bit
// 0x10000 is set.
if( (e.text[line].tabw!=null) && True(e.text[line].tabw.type&0x8000) && e.text[line].tabw.CharFlags!=null)
    char_flags=1;
else
    char_flags=0;

width=0; tabnum=0; spc=0;
if(line>=e.TotalLines) return(0);
if(e.text[line].len==0) return(0);

// Screen widths are used unless in print view and not printing.
if(!e.TerArg.PrintView) scr=true;
if(e.InPrinting) scr=true;

char[] ch=e.text[line].txt;
len=e.text[line].len;
// Unless incl_space is set, a trailing '\024', a paragraph, cell or '\017' marker and trailing
// spaces are excluded, stopping at a space that belongs to a field.
if(len>0 && !incl_space && ch[len-1]=='\024') --len;
if(len>0 && !incl_space && (ch[len-1]==e.ParaChar || ch[len-1]==e.CellChar || ch[len-1]=='\017')) --len;
if(!incl_space)
    for(; (len>0 && ch[len-1]==' '); --len)
        {
	    if(e.text[line].fmt==null) fmtid=e.text[line].UniFmt;
	    else fmtid=e.text[line].fmt[len-1];
	    if(e.TerFont[fmtid].FieldId!=0) break;
        }

num_title_len=len;
// num_title_len drops trailing tabs, so with stop_at_tab measuring ends at a typed tab in that
// trailing run.
if(stop_at_tab)
    {
    for(; (num_title_len>0 && ch[num_title_len-1]=='\t'); --num_title_len)
        {
        }
    }


if(len==0) return(0);
if(scr && null==(width_arr=GetLineCharWidth(line))) return(0);
// On lines with flag 0x20000000 the first tab has no entry in the tab table, so indexes into it
// are shifted by one.
if(True(e.text[line].flags&0x20000000)) tabnum++;
first_tab_info_offset=tabnum;

if(e.text[line].fmt==null)
	{
	fmtid=e.text[line].UniFmt;
	for(j=0; j<len; ++j)
		{
		if(scr)
			width+=width_arr[j];
		else
			width+=LwrCharWidth(fmtid,scr,ch[j]);
		}
	}
else
	{
	fmt=e.text[line].fmt;
	curfmt=fmt[0];
	for(j=0; j<len; ++j)
		{
		if(!e.UseLastTabAlignment && ch[j]=='\t' && stop_at_tab && tabnum>=first_tab_info_offset)
		    {
	        pf=e.text[line].pfmt;
	    	tabid=e.PfmtId[pf].TabId;
			k=tabnum-first_tab_info_offset;
			if(k<e.TerTab[tabid].count && e.TerTab[tabid].type[k]!=0)
			    {
    			if(j>=num_title_len)
			        break;
			    }
		    }
		if(scr)
			width+=width_arr[j];
		else
			{
			if(fmt[j]!=curfmt)
				{
				curfmt=fmt[j];
				}
			if(ch[j]=='\t')
				{
		 		// Tab width is found from the current width converted to screen pixels.
		 		width+=GetTabWidth(line,tabnum,UnitToScrX(width));
				++tabnum;
				}
			else if(ch[j]==' ' && True(e.text[line].tabw) && True(e.text[line].tabw.type&0x80) && JustifySpace(curfmt))
				{
				width+=LwrCharWidth(curfmt,scr,ch[j])+GetSpaceAdj(line,spc);
				++spc;
				}
			else
				{
				if(char_flags!=0)
			    	{
				    width_delta=GetSpaceAdj(line,spc);
				    if(True(e.text[line].tabw.type&0x10000))
				        width-=width_delta;
				    else
				        width+=width_delta;
				    ++spc;
				    }
				width+=LwrCharWidth(curfmt,scr,ch[j]);
				}
			}
		}
	}
return(width);
}

@Override
boolean TerJump()
{
terdlg_jump dp;
int res;

dp=new terdlg_jump(e);
if(!CallDialogBox(dp)) return(false);

res=e.DlgResult;
// A negative dialog result returns false without moving.
if(res<0) return(false);

TerPosLine(res);
return(true);
}

public int TerGetScreenRes(boolean horiz,boolean cur)
{
if(horiz)
	{
	if(cur) return(e.ScrResX);
	else	return(e.OrigScrResX);
	}
else
	{
	if(cur) return(e.ScrResY);
	else	return(e.OrigScrResY);
	}
}

public boolean TerScrToTwipsX(int x)
{
int val;

if(!e.IsHandleCreated)
	e.TerCreateControl();
// The point is made relative to the window and the horizontal origin, then converted to twips; in
// page mode it is made margin-relative, and the result is left in e.CrTwipsX.
val=ScrToTwipsX(x-e.TerWinRect.left+e.TerWinOrgX);

if(e.TerArg.PageMode)
	val=FrameToMargX(val);
e.CrTwipsX=val;
return(true);
}

public boolean TerScrToTwipsY(int y)
{
int val;

if(!e.IsHandleCreated)
	e.TerCreateControl();
val=ScrToTwipsY(y-e.TerWinRect.top+e.TerWinOrgY);
if(e.TerArg.PageMode)
	val=FrameToPageY(val);
e.CrTwipsY=val;
return(true);
}

@Override
boolean IsLineHidden(int j)
{
int k,fid;
short fmt[];

// A line is hidden only when every character's font has style bit 0x40; lines without a format
// array check UniFmt instead.
if(e.text[j].fmt==null)
	{
	fid=e.text[j].UniFmt;
	return(True(e.TerFont[fid].style&0x40));
	}

fmt=e.text[j].fmt;
k=(int)e.text[j].len;
for(fid=0; fid<k; ++fid)
	{
	if(False(e.TerFont[fmt[fid]].style&0x40))
		return(false);
	}
return(true);
}
}
