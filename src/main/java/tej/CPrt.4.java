package tej;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.print.Pageable;
import java.awt.print.Printable;

class CPrt extends COp implements Printable, Pageable, ItemListener,
ActionListener {

boolean PrintRepInfo(Graphics2D g, int ip, int x, int y) {
// 根据设备分辨率打印页码信息
	String temp;

	// Null texts become empty so that concatenation never inserts "null".
	if (e.PageTextBef == null) e.PageTextBef = "";
	if (e.PageTextBet == null) e.PageTextBet = "";
	if (e.PageTextAft == null) e.PageTextAft = "";

	if (True(e.RepFlags & 0x10)) 	// 不显示页码时只用前缀文本
		temp = e.PageTextBef;
	else {
		temp = e.PageTextBef + " " + IntToStr(ip + 1) + " ";
		// With no between-text, the total page count is left out.
		if (e.PageTextBet.length() > 0)
			temp += e.PageTextBet + " " + IntToStr(e.TotalPages) + " ";
		temp += e.PageTextAft;
	}
	// The trailing spaces are part of the measured width, so right-aligned text stays clear of the
	// margin.
	temp = temp + "    ";   // 文本末尾的空格。

	CTc.SIZE sz;
	sz = GetTextExtent(g, e.PrtFont[0].font, temp);

	int sc = e.PageInfo[ip].TopSect;
	int x1, y1;

	if (True(e.RepFlags & 0xc)) {
		// dx is the usable page width, in device units, minus the text width. For example, with a
		// width of 1000 and text of 200, centred gives x + 400 and right-aligned gives x + 800.
		int dx = ((int) ((e.TerSect1[sc].PgWidth - e.TerSect[sc].LeftMargin
		- e.TerSect[sc].RightMargin) * e.UnitResX)) - sz.cx;
		if (True(e.RepFlags & 4))
			x1 = x + dx / 2;
		else
			x1 = x + dx;
	} else
		x1 = x;

	// Flag 1 places the text RepDist from the top. Otherwise the text ends RepDist above the page
	// bottom.
	if (True(e.RepFlags & 1))
		y1 = TwipsToUnitY(e.RepDist);
	else {
		sc = e.PageInfo[ip].TopSect;
		y1 = (int) (e.TerSect1[sc].PgHeight * e.UnitResY) - 
			(TwipsToUnitY(e.RepDist) + sz.cy);
	}

	Rectangle rc = new Rectangle (x1, y1, sz.cx, sz.cy);
	OurDrawString(g, temp, e.PrtFont[0].font, e.TerFont[0].TextColor, rc);
	return true;
}

/**
 * The background comes from PrtParaBkColor, which PrintParaShading sets, so it matches the last
 * shaded paragraph.
 */
boolean SetPdfParaInfo(Graphics2D g, int ln) {
	CTc.ClsPdfParaInfo pi = new CTc.ClsPdfParaInfo();
	pi.init(); 
	int id = e.text[ln].pfmt;

	pi.LeftIndent = e.PfmtId[id].LeftIndentTwips; 
	pi.RightIndent = e.PfmtId[id].RightIndentTwips;

	pi.FirstIndent = e.PfmtId[id].FirstIndentTwips; 
	pi.flags = e.PfmtId[id].flags;
	pi.pflags = e.PfmtId[id].pflags; 
	pi.SpaceBefore = e.PfmtId[id].SpaceBefore;
	pi.SpaceAfter = e.PfmtId[id].SpaceAfter; 
	pi.SpaceBetween = e.PfmtId[id].SpaceBetween;
	pi.flow = e.PfmtId[id].flow; 
	pi.BkColor = ToColorRef(e.PrtParaBkColor);
	pi.BorderColor = ToColorRef(e.PfmtId[id].BorderColor);
	return true;
}

boolean SetPdfBkm(Graphics2D g, int ln, int i1, int y) {
	// 在PDF输出时,函数根据bookmark和目录项的信息设置PDF的书签点
	int lvl, i, len;
	int sty;
	int hdr;
	boolean match;
	CTc.ClsPdfBkm bm = new CTc.ClsPdfBkm();

	// Bit 0x80 of TerOpFlags2 turns on PDF link and bookmark output. Without it, nothing is done.
	if (False(e.TerOpFlags2 & 0x80)) return true;

	// 检查是否有书签点
	if (True(e.text[ln].flags & 1) && e.text[ln].len > 0)
		SetPdfTarget(g, 0, y, ln, e.text[ln].len - 1, i1);

	// 检查段落是否需要生成书签
	if (False(e.text[ln].flags & 4))
		return true;

	sty = e.PfmtId[e.text[ln].pfmt].StyId;
	hdr = HtmlHdrLevel(e.text[ln].pfmt);
	if (sty == 0 && hdr == 0) return true;

	i = "toc ".length(); // 4
	char [] name = e.StyleId[sty].name.toCharArray();

	// A style named exactly "toc " plus one digit marks a table-of-contents entry, which never
	// becomes a bookmark.
	if (e.StyleId[sty].name.length() == i + 1 && e.StyleId[sty].name.
	startsWith("toc ") && name[i] >= '0' && name[i] <= '9')
		return true;

	match = false;
	lvl = 0;
	i = "heading ".length();

	String sName = e.StyleId[sty].name; 
	if (sName.length() > i) sName = Substring(sName, 0, i);

	if (strcmpi(sName, "heading ") == 0) {
		match = true;
		i = "heading ".length();
		name = e.StyleId[sty].name.toCharArray();
		// "heading 1" and "heading 1,x" match, but "heading 12" does not. The level is the digit
		// minus '1', so "heading 1" is level 0.
		if (e.StyleId[sty].name.length() > i + 1) {
			if (name[i + 1] != ' ' && name[i + 1] != ',')
				match = false;
		}
		if (match) lvl = name[i] - '1';
	}

	// The level comes from the first source that applies: the heading style name, then the style's
	// OutlineLevel, then the HTML header level.
	if (match == false && e.StyleId[sty].OutlineLevel >= 0) {
		match = true;
		lvl = e.StyleId[sty].OutlineLevel;
	}

	if (match == false && hdr > 0 && True(e.text[ln].flags & 4)) {
		match = true;
		lvl = hdr - 1;
	}

	if (match == false) return true;

	bm.init();
	bm.sign[0] = 'T';
	bm.sign[1] = 'E';
	bm.level = lvl;
	bm.page = e.PdfFirstPage + i1;
	bm.y = y / 20;
	// 书签名最多保存100个字符
	char [] nameBuf = new char[100];

	len = 0;
	// The bookmark name may span several lines. It ends at a line with flag 1 or at 100
	// characters. Each line's final control character is dropped, as are leading spaces, control
	// characters and hidden text.
	for (; ln < e.TotalLines; ln++) {
		char [] o = e.text[ln].txt;
		short [] cf = OpenCfmt(ln); 
		i = e.text[ln].len;

		if (i > 0 && o[i - 1] < ' ') i--;
		if (i > 99) i = 99;
		for (int j = i - 1; j >= 0 && o[j] < ' '; j--) ;
		if (i > 99) i = 99;
		for (int j = 0; j < i; j++) {
			// 跳过开头的不可打印字符和空格
			if (len == 0 && o[j] < ' ')
				continue;
			if (len == 0 && o[j] == ' ')
				continue;
			if (HiddenText(cf[j]))
				continue;
			nameBuf[len] = o[j];
			if (++len > 99) break;
		}
		if (len >= 99)
			break;
		if (True(e.text[ln].flags & 1))
			break;
	}
	bm.name = new String(nameBuf, 0, len);
	CloseCfmt(ln);
	return true;
}
boolean SetPdfHlink(Graphics2D g, int font, int page, CTc.RECT rt) {
	CTc.ClsPdfHlink hl = new CTc.ClsPdfHlink();
	boolean url, anchor;
	int i, i1, p, n = 0;
	char ch, q, q1, q2;
	String t_url = "", t_anchor = "";
	char [] str;

	q1 = '"';
	q2 = '\'';
	q = 0;
	anchor = false;
	url = false;
	if (False(e.TerOpFlags2 & 0x80))
		return true;
	// Field ids 16 and 19 link to "#" plus the first word that is not a switch. For example, "\h
	// Bm1 x" gives "#Bm1".
	if (e.TerFont[font].FieldId == 16 ||
		e.TerFont[font].FieldId == 19) {
		if (e.TerFont[font].FieldCode == null) return true;
		i1 = e.TerFont[font].FieldCode.length();
		if (i1 == 0)
			return true;
		p = -1;
		str = e.TerFont[font].FieldCode.toCharArray();
		for (i = 0; i < i1; i++) {
			ch = str[i];
			if (ch == '\\') {
				// 跳过属性
				for (; i < i1 && str[i] != ' '; i++) ;
				continue;
			}
			if (p == -1) {
				p = i;
				n = 0;
			}
			if (ch == ' ')
				break;
			n++;
		}
		if (p == -1 || n == 0) return true;
		t_url = "#" + Substring(e.TerFont[font].FieldCode, p, n);
		url = true;
	} else if (e.TerFont[font].FieldId != 14) {
		return true;
	} else {
		/* 解析超链接域代码 */
		String str2 = e.TerFont[font].FieldCode;
		if (str2 == null || str2.length() == 0) return true;

		p = str2.indexOf("http://");
		if (p < 0)
			p = str2.indexOf("www.");
		if (p < 0) {
			// href=""
			p = str2.indexOf("href=");
			if (p < 0)
				p = str2.indexOf("HREF=");
			if (p >= 0) {
				String href_str = Substring(str2, p);
				char [] ch2 = href_str.toCharArray();
				i = 5;
				if (href_str.length() > i && (ch2[i] == q1 ||
				ch2[i] == q2)) {
					q = ch2[i];
					i++;
				}
				i1 = href_str.length();
				ch2 = href_str.toCharArray();

				for (p = i; p < i1; p++) {
					ch = ch2[p];
					// < > 空格符做url地址结束
					if (ch == ' ' || ch < ' ' || ch == '<' ||
							ch == '>' || ch == q)
						break;
				}
				t_url = t_url + Substring(href_str, i, p - i);
				url = true;
			}

			// \l 开关指定的本地书签
			String str_null = GetFieldSwitchText(str2, "\\l");
			if (str_null != null) {
				t_url = "#" + str_null;
				url = true;
			}
			if (url == false) {
				t_url = str2;
				url = true;
			}
		} else {
			i1 = str2.length();
			char [] ch2 = str2.toCharArray();
			// < > 空格符做url地址结束
			for (i = p; i < i1; i++) {
				ch = ch2[i];
				if (ch == ' ' || ch < ' ' || ch == '<' || ch == '>' || ch == q1 || ch == q2)
					break;
			}
			t_url = Substring(str2, p, i - p);
			url = true;
		}

		// 搜索锚点属性
		p = str2.indexOf("name=");
		if (p < 0)
			p = str2.indexOf("NAME=");
		if (p >= 0) {
			String str_name = Substring(str2, p);
			char [] ch_name = str_name.toCharArray();
			i = 5;
			if (ch_name[i] == q1 || ch_name[i] == q2) {
				q = ch_name[i];
				i++;
			}
			t_anchor = "";
			i1 = str_name.length();
			ch_name = str_name.toCharArray();
			for (p = i; p < i1; p++) {
				ch = ch_name[p];
				if (ch == ' ' || ch < ' ' || ch == '<' ||
					ch == '>' || ch == q)
					break;
			}

			t_anchor = Substring(str_name, i, p - i);
			anchor = true;
		}
	}

	if (url) {
		boolean intBuf1 = false;

		// URL and anchor text are cut to 1000 characters.
		if (t_url.length() > 1000)
			t_url = Substring(t_url, 0, 1000);
		hl.init();
		hl.sign[0] = 'L';
		hl.sign[1] = 'N';
		hl.page = e.PdfFirstPage + page;
		hl.x = rt.left / 20;
		hl.y = rt.top / 20;
		hl.width = (rt.right - rt.left) / 20;
		// 高度加3使连接矩形略高
		hl.height = (rt.bottom - rt.top) / 20 + 3;
		hl.type = 0;

		if (t_url.length() > 0 && t_url.indexOf('#') >= 0) {
			i = t_url.indexOf('#');
			i1 = i + 1;
			if (i == 0)
				intBuf1 = true;
			else
				intBuf1 = false;
			// 判别是不是本地文档
			if (!intBuf1 && e.DocName.length() == 0)
				intBuf1 = true;
			else if (!intBuf1) {
				char [] t1 = e.DocName.toCharArray();
				for (i = e.DocName.length() - 1; i >= 0; i--)
					if (t1[i] == '\\' || t1[i] == ':')
						break;
				String temp = Substring(e.DocName, i + 1) + "#";
				temp = temp.toLowerCase();
				String str2 = t_url;
				str2 = str2.toLowerCase();
				if (str2.indexOf(temp) >= 0)
					intBuf1 = true;
			}
			if (intBuf1){
				hl.type = 1;
				hl.url = Substring(t_url, i1);
			}
			else
				hl.url = t_url;
		}
		else
			hl.url = t_url;
	}

	if (anchor) {
		if (t_anchor.length() > 1000)
			t_anchor = Substring(t_anchor, 0, 1000);
		hl.init();
		hl.sign[0] = 'L';
		hl.sign[1] = 'N';
		hl.page = e.PdfFirstPage + page;
		hl.x = rt.left / 20;
		hl.y = rt.top / 20;
		hl.width = (rt.right - rt.left) / 20;
		hl.height = (rt.bottom - rt.top) / 20 + 3;
		hl.type = 2;

		// 判别属性中是否带有“#”,有则去掉
		str = t_anchor.toCharArray();
		if (str[0] == '#') {
			hl.url = Substring(t_anchor, 1);
		} else
			hl.url = t_anchor;
	}
	return true;
}
boolean SetPdfTarget(Graphics2D g, int x, int y, int ln, int c, int page) {
	// 在PDF输出时,函数用于设置PDF的连接目标
	CTc.ClsPdfHlink hl = new CTc.ClsPdfHlink();
	int ct, i;

	if (False(e.TerOpFlags2 & 0x80)) return true;

	// 检查是否有CharTagId
	if (False(e.text[ln].tag)) return true;

	short [] tag = e.text[ln].tag;
	i = e.text[ln].len;

	if (i == 0 || c < 0 || c > i) return true;

	// 检查是否在CharTag中
	for (ct = tag[c]; ct > 0; ct = e.CharTag[ct].next) {
		if (e.CharTag[ct].type != 1)
			continue;

		String name = e.CharTag[ct].name;

		if ((i = name.length()) == 0)
			continue;
		if (name.length() > 1000) {
			name = Substring(name, 0, 1000);
		}
		hl.init();
		hl.sign[0] = 'L';
		hl.sign[1] = 'N';
		hl.page = e.PdfFirstPage + page;
		hl.x = x / 20;
		hl.y = y / 20;
		hl.width = (x) + 20;
		hl.height = (y) + 20;
		hl.type = 2;
		hl.url = name;

		// With TerFlags10 bit 0x200000, each target also gets a level 0 bookmark.
		if (True(e.TerFlags10 & 0x200000)) {
			CTc.ClsPdfBkm bm = new CTc.ClsPdfBkm();
			/* 生成PDF的书签点 */
			bm.init();
			bm.sign[0] = 'T';
			bm.sign[1] = 'E';
			bm.level = 0;
			bm.page = e.PdfFirstPage + page;
			bm.y = y / 20;
			bm.name = name;
		}
	}
	return true;
}
boolean PrintParaShading(Graphics2D g, int ln, int fm, int x, int w, int y,
int y1, int y2) {
	CTc.RECT rt = new CTc.RECT();
	int i;

	rt.left = x;
	rt.right = w;
	rt.top = y;
	rt.bottom = rt.top + y1;
	rt.top = rt.top + y2;

	int tm = TwipsToUnitY(e.ParaBoxSpaceLeft);
	int bm = TwipsToUnitY(e.ParaBoxSpaceRight);
	rt.left = rt.left - tm;
	rt.right = rt.right + bm;

	// Lines with flag 0x100 keep the raw top and bottom. Other lines have their spacing adjusted
	// and their bottom clipped to the frame.
	if (False(e.text[ln].flags & 0x100)) {
		// 绘制段前段后的背景色不留空隙
		if (e.ParaBoxSpaceTop > 0)
			rt.top = rt.top + e.SpaceBef - TwipsToUnitY(e.ParaBoxSpaceTop);
		else
			rt.top = rt.top + e.ParaSpcBef;

		if (e.ParaBoxSpaceBot > 0)
			rt.bottom = rt.bottom - e.SpaceAft +
				TwipsToUnitY(e.ParaBoxSpaceBot);
		else
			rt.bottom = rt.bottom - e.ParaSpcAft;

		// In print preview, the fill is shifted down one screen pixel.
		if (e.InPrintPreview) {
			rt.top += ScrToUnitY(1);
			rt.bottom += ScrToUnitY(1);
		}
		if (rt.bottom > e.PrtTopMarg + e.frame[fm].y + e.frame[fm].height)
			rt.bottom = e.PrtTopMarg + e.frame[fm].y + e.frame[fm].height;
	}

	e.PrtParaBkColor = CLR_WHITE;

	if (e.ParaBackColor != CLR_WHITE)
		e.PrtParaBkColor = e.ParaBackColor;

	// ParaShading runs from 0 to 10000. On a white background it is XORed in as a gray. For
	// example, 2500 gives i = 63, and 0xFFFFFF ^ 0x3F3F3F is 0xC0C0C0, a light gray.
	if (True(e.ParaShading) && e.ParaBackColor == CLR_WHITE) {
		i = e.ParaShading * 255 / 10000;
		if (i > 255)
			i = 255;
		e.PrtParaBkColor = ToColor( ToColorRef(e.PrtParaBkColor) ^ ((i << 16) | (i << 8) | i ) );
	} else if (e.ParaShading != 10000 && e.ParaShading != 0) {
		// On a coloured background, shading strictly between 0 and 10000 darkens each channel by
		// the same amount, never below 0. The values 0 and 10000 leave the colour as it is.
		i = 255 * e.ParaShading / 10000;
		byte z = (byte) i;
		Color c = e.PrtParaBkColor;
		int r = c.getRed();
		int gg = c.getGreen();
		int b = c.getBlue();
		r = r < z ? 0 : r-z;
		gg = gg < z ? 0 : gg-z;
		b = b < z ? 0 : b-z;
		e.PrtParaBkColor = ToColor(r,gg,b);
	}

	if (e.PrtParaBkColor != CLR_WHITE)
		OurFillRectangle(e.PrtGr, e.PrtParaBkColor, rt);
	return true;
}
boolean PrintFrameShading(Graphics2D g, int fm, int x, int y, int y2) {
	CTc.RECT rt = new CTc.RECT();
	Color col = CLR_WHITE;
	boolean doit = false;
	int fr, box, ca = e.frame[fm].CellId,angle = 0;
	Color back = e.frame[fm].BackColor;

	int i, k;

	rt.left = x;
	rt.right = rt.left + e.frame[fm].width;
	rt.top = y;
	rt.bottom = rt.top + e.frame[fm].height;
	// don't draw shading for the background picture of paragraph
	fr = e.frame[fm].ParaFrameId;

	if (True(e.ParaFrame[fr].flags & 0x800000) &&
	e.ParaFrame[fr].FillPict > 0)
		return true;

	angle = e.ScrFrameAngle;
	/*
	* 如果是一个带有边框的文本框, 边框在BoxFrame中,
	* 所以如果框的边框和文本框不一致, 文本框要缩小
	*/
	box = e.frame[fm].BoxFrame;
	// When the border belongs to a separate box frame, the fill stops at that box's bottom minus
	// its SpaceBot.
	if (fr > 0 && box != fm) {
		i = e.frame[box].y + y2 + e.frame[box].height -
		e.frame[box].SpaceBot;
		if (rt.bottom > i) rt.bottom = i;
	}

	/* 表格单元格中的帧不旋转 */
	if (e.frame[fm].CellId > 0) angle = 0;

	if (angle > 0) {
		rt = FrameRotateRect(rt, e.CurFrame);
		if (fr > 0 && box != fm) {
			i = e.frame[box].x + e.PrtLeftMargin +
				e.frame[box].width - e.frame[box].SpaceBot;
			if (rt.right > i) rt.right = i;
		}
	}

	i = 0;
	// A cell with a non-page background keeps its own colour instead of the paragraph frame fill.
	if (ca > 0 && back != PageColor())
		i = 1;

	/* 处理段落框的背景色 */
	fr = e.frame[fm].ParaFrameId;
	if (True(e.ParaFrame[fr].flags & 0x20080) && i == 0) {
		if (e.ParaFrame[fr].FillPattern > 0) {
			col = e.ParaFrame[fr].BackColor;
			doit = true;
		}
	} else {
		/*
		* 如果一个frame未定义背景色, 那么缺省是用page的颜色代替
		*/
		e.FrameShading = e.frame[fm].shading;
		e.PaintFrameFlags = e.frame[fm].flags;

		if (back == PageColor() && False(e.PaintFrameFlags & 0x400)) {
			// FrameShading is a percent. A page-coloured frame gets the inverted gray level, so 20
			// gives k = 51, then 255 - 51 = 204, which is (204,204,204). 0 gives white, which is
			// not drawn.
			k = e.FrameShading * 255 / 100;
			if (k > 255) k = 255;
			k = ~k & 0xff;	// 0~2^8
			col = ToColor(k, k, k);
		} else {
			// Otherwise the frame colour is scaled by (100 - k) percent. For example, 20 on
			// (200,100,50) gives (160,80,40). A negative shading counts as 0.
			k = e.FrameShading > 0 ? e.FrameShading : 0;
			col = ToColor(
				back.getRed() * (100-k) / 100,
				back.getGreen() * (100-k) / 100,
				back.getBlue() * (100-k) / 100
			);
		}
		if (!IsSameColor(col, CLR_WHITE)) doit = true;
	}

	if (!doit && ca > 0 && fr > 0 && True(e.ParaFrame[fr].flags & 0x80)
	&& e.ParaFrame[fr].FillPattern == 1)
		doit = true;

	// A semi-transparent box is filled only on its own box frame, with opacity FillOpacity - 1
	// capped at 255. This leaves PrtFrameBkColor unchanged.
	if (IsOpacityTextBox(fr)) {
		/* 处理一个有透明效果的文本框  */
		if (e.frame[fm].BoxFrame == fm) {
			i = e.ParaFrame[fr].FillOpacity - 1;
			if (i > 255) i = 255;
			OurFillRectangleOpacity(e.PrtGr, rt,
				e.ParaFrame[fr].BackColor, i);
		}
	} else if (doit) {
		OurFillRectangle(e.PrtGr, col, rt);
		e.PrtFrameBkColor = col;
	} else
		e.PrtFrameBkColor = CLR_WHITE;
	return true;
	}
	boolean PrintFrameBorders(Graphics2D g, int fm, int x, int y, int y2) {
		int cl, r;
		/*
		 * html表下画框
		*/
		cl = e.frame[fm].CellId;

		/* 如果是文本框类型返回  */
		if (IsShapedTextBox(e.frame[fm].ParaFrameId))
			return true;

		r = e.cell[cl].row;

		// 设置当前正在处理的Frame
		e.CurFrame = fm;

		// Cells with cell spacing get HTML-style borders. Other frames draw one side per border
		// bit, with 1, 2, 4 and 8 giving sides 0 to 3.
		if (e.frame[fm].CellId > 0 && GetCellSpacing(cl) > 0) {
			int x1 = x, y1 = y;
			int right = x+e.frame[fm].width, bottom = y+e.frame[fm].height;

			e.CurFrame = fm;
			if (True(e.frame[fm].border))
				DrawHtmlCellBorder(e.PrtGr, e.frame[fm].CellId,
					x1, y1, right, bottom, e.frame[fm].BorderWidth, false);
		} else {
			int oldTerOpFlags2 = e.TerOpFlags2;
			// 强制画frame
			e.TerOpFlags2 |= 0x20;

			if (True(e.frame[fm].border & 1)) {
				PrintFrameBorder(e.PrtGr, fm, 0, x, y);
			}
			if (True(e.frame[fm].border & 2)) {	// 绘制文本框右边框
				PrintFrameBorder(e.PrtGr, fm, 1, x, y);
			}
			if (True(e.frame[fm].border & 4)) {
				PrintFrameBorder(e.PrtGr, fm, 2, x, y);
			}
			if (True(e.frame[fm].border & 8)) {	// 绘制文本框下边框
				PrintFrameBorder(e.PrtGr, fm, 3, x, y);
			}
			e.TerOpFlags2 |= oldTerOpFlags2;
		}

	return true;
}

}
