package tej;
import java.util.Calendar;

class CPar extends COp {
//-----------------------

   @Override
   boolean SetAutoNumLgl(int fmtLine, boolean ChgOnlyIfNull) {

      int k;
      int l;
      int tid;
      int PrevLvl;
      String lgl;

      lgl = "";
      l = 0;
      tid = e.PfmtId[e.text[fmtLine].pfmt].StyId;
      if ( True(tid) ) {
         l = GetHeadingNo(tid);
      }

      for ( k = fmtLine-1; k >= 0; k-- ) {
         if ( False(e.text[k].flags & 0x40000000) )
            continue;

         if ( False(e.text[k].tabw) )
            continue;

         if ( False(e.text[k].tabw.pAutoNumLgl) )
            continue;

         PrevLvl = 0;
         tid = e.PfmtId[e.text[k].pfmt].StyId;
         if ( True(tid) )
            PrevLvl = GetHeadingNo(tid);
      // under a heading, skip lines without a heading level or with a deeper one
         if ( (l > 0) && ((PrevLvl == 0) || (PrevLvl > l)) )
            continue;

         if ( PrevLvl == l ) {
            CrackAutoNumLgl(e.text[k].tabw.pAutoNumLgl);
            lgl = MakeAutoNumLgl(e.CrListPrefix, e.CrListNbr+1, PrevLvl, l);
            break;
         }

         lgl = MakeAutoNumLgl(e.text[k].tabw.pAutoNumLgl, 1, PrevLvl, l);
         break;
      }

      if ( lgl.length() == 0 )
         lgl = MakeAutoNumLgl("", 1, 0, l);

      e.text[fmtLine].tabw.pAutoNumLgl = lgl;

      return( true );
      }

//-----------------------
   @Override
   boolean SetListnum(int fmtLine, boolean UpdListnum) {

      int i;
      int j;
      int k;
      int m;
      int c;
      int react;
      int len;

      int ListnumCount;
      int ls;
      int lvl;
      int RestartAt;
      String text;

      short [] pfmt;
      short expslvl;
      char [] txt;

      pfmt = OpenCfmt(fmtLine);

      m = 0;
      ListnumCount = -1;
      expslvl = (short)0;
      txt = e.text[fmtLine].txt;
      len = e.text[fmtLine].len;
      for ( i = 0; i < len; i++ ) {
         c = txt[i];
         j = expslvl;
         expslvl = pfmt[i];

      // char 5 marks a paragraph carrying a list tag
         if ( (i != 0) && (j == expslvl) && (c != '\u0005') )
            continue;

         if ( c == '\u0005' ) {
            if ( 0 == GetTag(fmtLine,i,5) )
               continue;
            k = e.CrAuxInt;

            if ( (k < 0) || (k >= e.TotalPfmts) )
               continue;

            m = e.PfmtId[k].BltId;
            if ( 0 == m )
               continue;

            if ( e.TerBlt[m].ls == 0 )
               continue;
            }
         else {
            if ( e.TerFont[expslvl].FieldId != 11 )
               continue;
            }

         ListnumCount++;

         if ( False(e.text[fmtLine].tabw) )
            AllocTabw(fmtLine);

         if ( e.text[fmtLine].tabw.ListnumCount == 0 )
            e.text[fmtLine].tabw.pListnum = new CTc.ClsListnum[ListnumCount+1];
         else {
            e.text[fmtLine].tabw.pListnum = ReAlloc(e.text[fmtLine].tabw.pListnum,ListnumCount+1);
         }
         e.text[fmtLine].tabw.ListnumCount = ListnumCount;

         if ( c == '\u0005' ) {
            ls = e.TerBlt[m].ls;
            lvl = e.TerBlt[m].lvl;
            RestartAt = -1;
            }
         else {
            GetFieldList(expslvl,fmtLine);
            ls = e.CrListOrId;
            lvl = e.CrListLevel;
            RestartAt = e.CrListRestartAt;
            }

         e.text[fmtLine].tabw.ListnumCount = ListnumCount+1;

         e.text[fmtLine].tabw.pListnum[ListnumCount] =
            new CTc.ClsListnum();
         e.text[fmtLine].tabw.pListnum[ListnumCount].ls = ls;
         e.text[fmtLine].tabw.pListnum[ListnumCount].lvl = lvl;
         e.text[fmtLine].tabw.pListnum[ListnumCount].RestartAt = RestartAt;

         e.text[fmtLine].tabw.pListnum[ListnumCount].IsHPARA = (c == '\u0005');
         react = 0;
         if ( (c != '\u0005') &&
                 (e.TerFont[expslvl].FieldCode != null) &&
                 (e.TerFont[expslvl].FieldCode.indexOf("\\l ") >= 0) )
            react = 1;

         e.text[fmtLine].tabw.pListnum[ListnumCount].HasLevelSpec = (react != 0);

         GetListText(e.text[fmtLine].pfmt,fmtLine,0,ListnumCount,UpdListnum);

         j = e.CrListNbr;
         text = e.CrListText;

         e.text[fmtLine].tabw.pListnum[ListnumCount].text = text;
         e.text[fmtLine].tabw.pListnum[ListnumCount].ListNbr = j;

         }
      return(true);
      }

/*-----------------------

   list number field

   \S restart value, \L level

-----------------------*/
   @Override
   boolean GetFieldList(int idx,int fmtLine) {

      String curstr;
      String hit;
      int slevel;
      int react;
      int s;
      int i;
      int j;
      int m;
      int spc;
      int fid;
      int alvl;
      int fmt1;
      int tid;
      int idx2;
      int listOr;
      int inherited;

      int CrListOrId;
      int CrListLevel;

      e.CrListOrId = 0;
      e.CrListLevel = 0;

   // initialize
      fid = 0;
      alvl = 0;
      spc = -1;
      listOr = 0;
      inherited = 1;
      for ( i = fmtLine; i >= 0; i-- ) {
         fmt1 = e.text[i].pfmt;
         listOr = e.PfmtId[fmt1].BltId;
         if ( True(listOr) )
            break;
         if ( False(e.text[i].flags & 4) )
            continue;
         inherited = 0;
         }
   // if not set, try to inherit from next para
      if ( listOr == 0 )
         inherited = 0;

      if ( listOr == 0 ) {
         for ( i = fmtLine; i < e.TotalLines; i++ ) {
            fmt1 = e.text[i].pfmt;
            listOr = e.PfmtId[fmt1].BltId;
            if ( True(listOr) )
               break;
            }
         }

      curstr = e.TerFont[idx].FieldCode;
      if ( True(curstr) )
         curstr = curstr.trim();
   // find previous listnum in same level
      for ( j = fmtLine-1; j >= 0; j-- ) {
         if ( True(e.text[j].flags & 0x8000000) &&
                 True(e.text[j].tabw) &&
                 (e.text[j].tabw.ListnumCount > 0) &&
                 True(e.text[j].tabw.pListnum)
                 ) {
            m = e.text[j].tabw.ListnumCount - 1;
            for ( ; m >= 0; m-- ) {
               if ( e.text[j].tabw.pListnum[m].HasLevelSpec ) {
                  alvl = e.text[j].tabw.pListnum[m].lvl;
                  break;
                  }
               }
            if ( m >= 0 )
               break;
            }
         fmt1 = e.text[j].pfmt;
         if ( True(e.PfmtId[fmt1].BltId) ) {
            alvl = e.TerBlt[listOr].lvl;
            break;
            }
         }
      react = 0;
      if ( j >= 0 )
         react = 1;

      if ( (react == 0) && (False(curstr) || (curstr.length() == 0)) && (listOr > 0) ) {
         CrListOrId = e.TerBlt[listOr].ls;
         if ( inherited != 0 ) {
            fmt1 = e.text[fmtLine].pfmt;
            tid = e.PfmtId[fmt1].BltId;
            alvl = e.TerBlt[tid].lvl+1;
            if ( alvl > 8 )
               alvl = 8;
            }
         CrListLevel = alvl;
         }
      else {
         if ( False(curstr) )
            curstr = "";
         curstr = curstr.toUpperCase().trim();

         hit = ExtractFieldName(curstr);
         if ( hit.length() > 0 ) {
         // get list level
            if ( True(listOr) && True(e.TerBlt[listOr].ls) ) {
               tid = e.ListOr[e.TerBlt[listOr].ls].ListIdx;
               if ( (tid >= 0) &&
                       (tid < e.TotalLists) &&
                       True(e.list[tid].name) ) {
                  if ( strcmpi(e.list[tid].name,hit) == 0 ) {
                     alvl = e.TerBlt[listOr].lvl+1;
                     }
                  }
               }
            }
         if ( (hit.length() == 0) && (react == 0) ) {
            alvl = e.TerBlt[listOr].lvl;
            }
         s = GetFieldSwitchLong(curstr,"\\S",-1);
         spc = s;
         fid = e.CrFound ? 1 : 0;
         slevel = GetFieldSwitchLong(curstr,"\\L",alvl+1) - 1;
         if ( e.CrFound == false )
            slevel = alvl+1;

         if ( (hit.length() == 0) && (listOr > 0) ) {
            CrListOrId = e.TerBlt[listOr].ls;
            CrListLevel = slevel;
            }
         else {
            if ( hit.length() == 0 ) {
               hit = "NumberDefault";
               if ( (curstr.length() == 0) && True(e.text[fmtLine].tabw) ) {
                  if ( False(e.text[fmtLine].tabw.pListnum) ||
                          (e.text[fmtLine].tabw.ListnumCount == 0) )
                     slevel = 0;
                  else {
                     m = e.text[fmtLine].tabw.ListnumCount - 1;
                     slevel = e.text[fmtLine].tabw.pListnum[m].lvl + 1;
                     }
                  }
               }
            if ( slevel < 0 )
               slevel = 0;

            if ( slevel > 8 )
               slevel = 8;

         // find the list by name
            m = 0;
            while ( (m < e.TotalLists) &&
                    (( e.list[m].InUse == false)  ||
                    (False(e.list[m].name)) ||
                    (strcmpi(e.list[m].name,hit) != 0)) )
               ++m;
            if ( m < e.TotalLists )
               idx2 = m;
            else
               idx2 = CreateDefList(hit);

      // find link between list and its overrides
            for ( m = 0; m < e.TotalListOr; m++ ) {
               if ( e.ListOr[m].ListIdx != idx2 )
                  continue;
            // skip overrides having a level flagged 0x10
               for ( i = 0; (i < e.ListOr[m].LevelCount) &&
                       False(e.ListOr[m].level[i].flags & 0x10); i++ )
                  ;
               if ( i < e.ListOr[m].LevelCount )
                  continue;
               if ( fid != 0 ) {
                  if ( (slevel < e.ListOr[m].LevelCount) &&
                          (e.ListOr[m].level[slevel].start == spc) &&
                          True(e.ListOr[m].level[slevel].flags & 1) )
                     break;
                  }
               else if ( (slevel < e.ListOr[m].LevelCount) ||
                       (slevel < e.list[idx2].LevelCount) )
                  break;
               }

            if ( m < e.TotalListOr )
               idx2 = m;
            else
               idx2 = CreateDefListOr(idx2,spc,fid != 0,slevel);

            CrListOrId = idx2;
            CrListLevel = slevel;
            }
         }

      if ( CrListLevel < 0 )
            CrListLevel = 0;
      if ( CrListLevel > 8 )
         CrListLevel = 8;

      e.CrListOrId = CrListOrId;
      e.CrListLevel = CrListLevel;
      if ( fid != 0 )
         e.CrListRestartAt = spc;
      else
         e.CrListRestartAt = -1;

      return(true);
      }

//-----------------------
   @Override
   int CreateDefList(String hit) {

      int ttid;
      int LevelCount;
      int LsId;
      int idx;
      int ini;
      int i;
      int j;
      int k;

      ttid = (int)Calendar.getInstance().getTimeInMillis()+15*e.TotalLists;

   // find the highest list id and template id in use
      LsId = 0;
      for ( i = 0; i < e.TotalLists; i++ ) {
         if ( e.list[i].id > LsId )
            LsId = e.list[i].id;
         if ( e.list[i].TmplId > ttid ) {
            ttid = e.list[i].TmplId;
            ttid++;
            }
         }
      LsId++;
      ttid++;

      idx = GetListSlot();
      if ( idx < 0 )
         return(0);
      e.list[idx].InUse = true;
      e.list[idx].id = LsId;
      e.list[idx].TmplId = ttid;
      e.list[idx].FontId = 0 ;
      e.list[idx].LevelCount = 9 ;
      e.list[idx].flags = 0;
      e.list[idx].name = hit;
      LevelCount = 9;
      e.list[idx].level = new CTc.ClsListLevel[LevelCount];
      CTc.ClsListLevel [] ListLevel = e.list[idx].level;

      for ( i = 0; i < LevelCount; i++ ) {
         ListLevel[i] = new CTc.ClsListLevel().init();
         ListLevel[i].start = 1;
         ListLevel[i].CharAft = 2;
         ListLevel[i].text = new char[50];
         }

   // level text: first char is the length, chars below 9 stand for level numbers
      if ( strcmpi(hit,"NumberDefault") == 0 ) {
         ListLevel[0]
            .NumType =
         ListLevel[3]
            .NumType =
         ListLevel[6]
            .NumType =
            0;
         ListLevel[1]
            .NumType =
         ListLevel[4]
            .NumType =
         ListLevel[7]
            .NumType =
            4;
         ListLevel[2]
            .NumType =
         ListLevel[5]
            .NumType =
         ListLevel[8]
            .NumType =
            2;

         ListLevel[0]
            .text[0] =
         ListLevel[1]
            .text[0] =
         ListLevel[2]
            .text[0] = 1 << 1;

         ListLevel[3]
            .text[0] =
         ListLevel[4]
            .text[0] =
         ListLevel[5]
            .text[0] = (1<<1)+1;

         ListLevel[6]
            .text[0] =
         ListLevel[7]
            .text[0] =
         ListLevel[8]
            .text[0] = (1<<1);

         ListLevel[0]
            .text[1] =
         ListLevel[6]
            .text[1] = 0;

         ListLevel[1]
            .text[1] =
         ListLevel[7]
            .text[1] = 1;

         ListLevel[2]
            .text[1] =
         ListLevel[8]
            .text[1] = 2;

         ListLevel[3]
            .text[1] =
         ListLevel[4]
            .text[1] =
         ListLevel[5]
            .text[1] = '(';

         ListLevel[0]
            .text[2] =
         ListLevel[1]
            .text[2] =
         ListLevel[2]
            .text[2] = ')';

         ListLevel[6]
            .text[2] =
         ListLevel[7]
            .text[2] =
         ListLevel[8]
            .text[2] = '.';

         ListLevel[3]
            .text[2] = 3;
         ListLevel[3]
            .text[3] = ')';
         ListLevel[4]
            .text[2] = 4;
         ListLevel[4]
            .text[3] = ')';
         ListLevel[5]
            .text[2] = 5;
         ListLevel[5]
            .text[3] = ')';

         }
      else if ( strcmpi(hit,"OutlineDefault") == 0 ) {

         ListLevel[0]
            .NumType = 1;
         ListLevel[1]
            .NumType = 3;
         ListLevel[2]
            .NumType =
         ListLevel[4]
            .NumType = 0;
         ListLevel[3]
            .NumType =
         ListLevel[5]
            .NumType =
         ListLevel[7]
            .NumType = 4;
         ListLevel[6]
            .NumType =
         ListLevel[8]
            .NumType = 2;

         ListLevel[0]
            .text[0] =
         ListLevel[1]
            .text[0] =
         ListLevel[2]
            .text[0] =
         ListLevel[3]
            .text[0] = 1 << 1;

         ListLevel[4]
            .text[0] =
         ListLevel[5]
            .text[0] =
         ListLevel[6]
            .text[0] =
         ListLevel[7]
            .text[0] =
         ListLevel[8]
            .text[0] = (1<<1)+1;

         ListLevel[0]
            .text[1] = 0;

         ListLevel[1]
            .text[1] = 1;

         ListLevel[2]
            .text[1] = 2;

         ListLevel[3]
            .text[1] = 3;

         ListLevel[4]
            .text[1] =
         ListLevel[5]
            .text[1] =
         ListLevel[6]
            .text[1] =
         ListLevel[7]
            .text[1] =
         ListLevel[8]
            .text[1] = '(';

         ListLevel[0]
            .text[2] =
         ListLevel[1]
            .text[2] =
         ListLevel[2]
            .text[2] = '.';

         ListLevel[3]
            .text[2] = ')';

         ListLevel[4]
            .text[2] = 4;
         ListLevel[4]
            .text[3] = ')';

         ListLevel[5]
            .text[2] = 5;
         ListLevel[5]
            .text[3] = ')';

         ListLevel[6]
            .text[2] = 6;
         ListLevel[6]
            .text[3] = ')';

         ListLevel[7]
            .text[2] = 7;
         ListLevel[7]
            .text[3] = ')';

         ListLevel[8]
            .text[2] = 8;
         ListLevel[8]
            .text[3] = ')';

         }

      else {

         for ( ini = 0; ini < LevelCount; ini++ ) {
            ListLevel[ini].NumType = 0;
            }

         for ( ini = 0; ini < LevelCount; ini++ ) {
            int di = ini;
            j = 0;
            ListLevel[ini].text[j] = (char)(2*(di+1));
            j++;
            for ( k = 0; k < di+1; k++ ) {
               ListLevel[ini].text[j] = (char)(k);
               j++;
               ListLevel[ini].text[j] = '.';
               j++;
               }
            }
         }

      return(idx);
      }

//----------------------------------
   @Override
   int CreateDefListOr(int list,int spc,boolean fRestartAt,
         int lvlNo) {

      int i;
      int idx;
      int orl;
      int num;

      idx = GetListOrSlot();
      if ( idx < 0 )
         return(0);

      e.ListOr[idx].InUse = true;
      e.ListOr[idx].ListIdx = list;

      num = 9;
      if ( (lvlNo == 0) && !fRestartAt )
         num = 0;

      e.ListOr[idx].LevelCount = num;
      if ( num == 0 )
         return(idx);
      e.ListOr[idx].level = new CTc.ClsListLevel[num];

      for ( i = 0; i < num; i++ ) {
         if ( i < e.list[list].LevelCount )
            orl = i;
         else
            orl = e.list[list].LevelCount-1;

         e.ListOr[idx].level[i] = e.list[list].level[orl];
         if ( fRestartAt && (lvlNo == i) ) {
            e.ListOr[idx].level[i].flags |= 0x01;
            e.ListOr[idx].level[i].start = spc;
            }
         }

      return(idx);
      }

//-----------------------
   @Override
   int GetFieldSwitchLong(String FieldCode,String code,int Default) {

      int i;
      int startindex;
      int len;
      String t;

      e.CrFound = false;
      i = FieldCode.indexOf(code);
      if ( i == -1 )
         return( Default );

      t = FieldCode.substring(i+code.length());
      char [] txt = t.toCharArray();
      for ( i = 0; i < t.length(); i++ ) {
         if ( txt[i] != ' ' )
            break;
         }
      if ( i == t.length() )
         return( Default );

      startindex = i;
      for ( ; (i < t.length()) && (txt[i] != ' '); i++ )
         ;
      len = i - startindex;
      t = Substring(t,startindex,len);
      e.CrFound = true;

      return (ToInt(t));
      }

   @Override
   String GetFieldSwitchText(String FieldCode,String code) {

      int i;
      int startindex;
      int DoubleQuoted;
      int len;
      String t;

      DoubleQuoted = 0;
      i = FieldCode.indexOf(code);
      if ( i == -1 )
         return( null );

      t = Substring(FieldCode,i+code.length());
      char [] txt = t.toCharArray();
      for ( i = 0; i < t.length(); i++ ) {
         if ( txt[i] == '"' ) {
            DoubleQuoted = 1;
            i++;
            break;
            }
         if ( txt[i] != ' ' )
            break;
         }
      if ( i == t.length() )
         return( null );

      startindex = i;
      for ( ; (i < t.length()); i++ ) {
         if ( (DoubleQuoted != 0) && (txt[i] == '"') )
            break;
         if ( (DoubleQuoted == 0) && (txt[i] == ' ') )
            break;
         }
      len = i - startindex;
      t = Substring(t,startindex,len);

      return (t);
      }

//----------------------------------------------------
   @Override
   String MakeAutoNumLgl(String ListPrefix,int listnbr,int Prev,
      int alvl) {

      int i;
      int len;

   // "5.3."
      String text;
      text = ListPrefix;
      len = text.length();
      char [] ptext = text.toCharArray();
      if ( (len > 0) && (ptext[len-1] != '.') ) {
         text += ".";
         }

      for ( i = Prev+1; i < alvl; i++ ) {
         text += "0.";
         }

      text += IntToStr(listnbr);
      return (text);
      }

//----------------------------------------------------
   @Override
   boolean CrackAutoNumLgl(String lgl) {

      int i;
      String text;

      e.CrListPrefix = "";
      e.CrListNbr = 0;
      text = lgl;
      char [] ptext = text.toCharArray();
      i = text.length() - 1;
      if ( i < 0 )
         return(true);

   // drop a trailing dot
      if ( ptext[i] == '.' ) {
         text = Substring(text,0,i);
         if ( --i < 0 )
            return(true);
         }

   // split "5.3.2" into prefix "5.3." and number 2
      ptext = text.toCharArray();
      for ( ; (i >= 0) && (ptext[i] != '.'); i-- )
         ;
      String nbr = Substring(text,i+1);
      String prefix = Substring(text,0,i+1);
      e.CrListPrefix = prefix;
      e.CrListNbr = ToInt(nbr);

      return(true);
      }

//-----------------------------------------------
   boolean CheckLinePLevel(int line,int CurId,CTc.ClsListLevel lvl,
            int CurOrId) {

      int tid;
      int flags;
      CTc.ClsListLevel SaveLevel;

      SaveLevel = e.CrListLevelPtr = lvl.copy();

      e.CrListOrId = CurOrId;

   // flags and bullet id come from the style being edited or the line's paragraph format
      if ( e.EditingParaStyle ) {
         flags = e.StyleId[e.CurSID].ParaFlags;
         tid = e.StyleId[e.CurSID].BltId;
         }
      else {
         flags = e.PfmtId[e.text[line].pfmt].flags;
         tid = e.PfmtId[e.text[line].pfmt].BltId;
         }
      if ( False(flags & 8) )
         return(false);

      if ( e.TerBlt[tid].ls == 0 )
         return(false);

      e.CrListLevelPtr = GetListLevelPtr(e.TerBlt[tid].ls,e.TerBlt[tid].lvl);
      if ( e.CrListLevelPtr == null ) {
         e.CrListLevelPtr = SaveLevel.copy();
         return(false);
         }
      if ( CurId != e.TerBlt[tid].lvl ) {
         e.CrListLevelPtr = SaveLevel.copy();
         return(false);
         }

      e.CrListOrId = e.TerBlt[tid].ls;

      return( true );
      }

   String GetNewListName(String hit) {

      int i;
      int ms;
      int m;
      String t;

      m = 1;
      while ( true ) {

         Calendar c = Calendar.getInstance();
         ms = c.get(Calendar.SECOND);
         ms *= 1000;
         ms += c.get(Calendar.MILLISECOND);
         t = hit;
         t += IntToStr(ms);
         t += "_";
         t += IntToStr(m);

         i = 0;
         while ( (i < e.TotalLists) && !t.equals(e.list[i].name) )
            ++i;
         if ( i == e.TotalLists )
            break;
         ++m;
         }
      return( t );
      }

/*-------------------------------------

   get next available id

   leave slot 0 alone

-------------------------------------*/
   @Override
   int GetListSlot() {

      int i;
      int k;

      for ( i = 1; i < e.TotalLists; i++ ) {
         if ( e.list[i].InUse == false ) {
            e.list[i] = new CTc.ClsList();
            return(i);
            }
         }
      if ( e.TotalLists >= e.MaxLists ) {
         k = e.MaxLists + (e.MaxLists / 2);
         e.list = ReAlloc(e.list,k+1);
         e.MaxLists = k;
         }
      e.list[e.TotalLists] = new CTc.ClsList();
      ++e.TotalLists;
      return(e.TotalLists-1);
      }

/*-------------------------------------

   get next available id

   leave slot 0 alone

-------------------------------------*/
   @Override
   int GetListOrSlot() {

      int i;
      int k;

      for ( i = 1; i < e.TotalListOr; i++ ) {
         if ( e.ListOr[i].InUse == false ) {
            e.ListOr[i] = new CTc.ClsListOr();
            return(i);
            }
         }
      if ( e.TotalListOr >= e.MaxListOr ) {
         k = e.MaxListOr + (e.MaxListOr / 2);
         e.ListOr = ReAlloc(e.ListOr,k+1);
         e.MaxListOr = k;
         }
      e.ListOr[e.TotalListOr] = new CTc.ClsListOr();
      ++e.TotalListOr;
      return(e.TotalListOr-1);
      }

   }
