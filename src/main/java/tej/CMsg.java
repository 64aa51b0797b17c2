/*
 * Fills the message table of a Tej instance when a CMsg is constructed. Every slot from 0 to 249
 * is first cleared, and then fixed English texts are written at set indexes. Up to index 144 the
 * entries are error, status and prompt messages. From 145 on they are interface captions such as
 * break names, line-spacing options, file-dialog filters and status prefixes. Each text is
 * reachable only through its index in e.MsgString, so the numbers serve as message codes and must
 * not shift.
 */
package tej;

class CMsg extends COp 
{

/**
 * All the work happens in the constructor. Building a CMsg therefore overwrites any text already
 * held in slots 0 to 249 of e.MsgString and clears every e.CustomMsg mark in that range.
 */
public CMsg ( Tej teObj ) 
{ 
// The local e is only a short alias for teObj, which keeps the long run of assignments below
// compact.
super ( teObj ); Tej e = teObj; 
int i; 

// The loop needs e.MsgString and e.CustomMsg to exist with at least 250 elements each, or an
// ArrayIndexOutOfBoundsException is thrown. After it, any slot the assignments below skip stays
// null and is not marked custom.
for ( i = 0; i < 250; i++ ) 
	{ 
	e.MsgString [i] = null;
	e.CustomMsg [i] = false; 
	}

// The last-message state is reset along with the table: TerLastMsg to 0 and TerLastDebugMsg to
// null.
e.TerLastMsg = 0;
e.TerLastDebugMsg = null;

// Index 0 holds the no-error text, so code 0 resolves to a readable string rather than null.
e.MsgString [0] = "No User error." ; 
e.MsgString [1] = "Invalid bitmap file." ; 
e.MsgString [2] = "A space or an invalid character in the footnote marker" ; 
e.MsgString [3] = "Object size rror." ; 
e.MsgString [4] = "Invalid printer driver." ;
e.MsgString [5] = "Cell table data missing or cell table allocation error." ;
e.MsgString [6] = "Table cell found without table row." ;
e.MsgString [7] = "This name is already in use by a character style. Select new name." ;
e.MsgString [8] = "Some character formatting data missing." ;
e.MsgString [9] = "Clipboard in use by another application." ;
e.MsgString [10] = "Error retrieving the clipboard data." ;
e.MsgString [11] = "Clipboard does not contain specified formatted data." ;
e.MsgString [12] = "Field name count not equal field data count, or too many fields. Mail Merge error." ;
// Some entries are questions rather than reports, such as this one and indexes 125, 127, 152 to
// 154, 158, 159, 165, 169, 170, 225 and 227. The same table thus supplies confirmation prompts as
// well as error texts.
e.MsgString [13] = "File does not exist, Create a new file?" ;
e.MsgString [14] = "End of Backward search." ;
e.MsgString [15] = "End of Forward search." ;
e.MsgString [16] = "Error adding String to listbox." ;
e.MsgString [17] = "Error adding value to listbox." ;
e.MsgString [18] = "Error setting the data advise connection." ;
e.MsgString [19] = "AdviseSink Creation error." ;
e.MsgString [20] = "Block Size error." ;
e.MsgString [21] = "Error creating the bitmap." ;
e.MsgString [22] = "Error creating the control window." ;
e.MsgString [23] = "Error retrieving data object." ;
e.MsgString [24] = "Error creating Device Independent Bitmap." ;
e.MsgString [25] = "Error finishing the page." ;
e.MsgString [26] = "Error finishing printing." ;
e.MsgString [27] = "Error getting file length." ;
e.MsgString [28] = "Could not open the file." ;
e.MsgString [29] = "File read error." ;
e.MsgString [30] = "Error in file seek." ;
e.MsgString [31] = "Error writing to file." ;
// Numbering jumps from 31 to 42 here. Indexes 32 to 41 are filled further down, after index 128,
// so the list does not read in index order.
e.MsgString [42] = "Error creating font." ;
e.MsgString [43] = "Unable to select the font." ;
e.MsgString [44] = "Error initializing the bitmap." ;
e.MsgString [45] = "Error initializing OLE." ;
e.MsgString [46] = "Error initializing the printer." ;
e.MsgString [47] = "Can not create proc instance." ;
e.MsgString [48] = "Unable to load the accelerator table." ;
e.MsgString [49] = "Error during mail merge." ;
e.MsgString [50] = "Could not obtain buffer lock." ;
e.MsgString [51] = "Error accessing meta file data." ;
e.MsgString [52] = "Invalid Windows Metafile File." ;
e.MsgString [53] = "Error copying metafile." ;
e.MsgString [54] = "Error creating metafile DC." ;
e.MsgString [55] = "Can not read the Metafile." ;
e.MsgString [56] = "Error recreating Metafile." ;
e.MsgString [57] = "Error getting OLE storage data." ;
e.MsgString [58] = "Error getting Object size. File save incomplete." ;
e.MsgString [59] = "Error getting Object size." ;
e.MsgString [60] = "Error writing class id." ;
e.MsgString [61] = "OLE data conversion error." ;
e.MsgString [62] = "OLE load error." ;
e.MsgString [63] = "Error saving the OLE object." ;
e.MsgString [64] = "Error writing user type." ;
e.MsgString [65] = "Invalid OLE version." ;
e.MsgString [66] = "Unable to create control pens." ;
e.MsgString [67] = "Invalid Picture File Format." ;
e.MsgString [68] = "Cannot open the picture file." ;
e.MsgString [69] = "Error reading the picture file." ;
e.MsgString [70] = "Error retrieving presentation data." ;
e.MsgString [71] = "Error creating client site." ;
e.MsgString [72] = "Unable to Start the Print Job." ;
e.MsgString [73] = "Error creating OLE storage." ;
e.MsgString [74] = "Error retrieving the OLE storage." ;
e.MsgString [75] = "Unable to get text metric for the font." ;
e.MsgString [76] = "Error retrieving view object." ;
e.MsgString [77] = "File information data missing." ;
e.MsgString [78] = "File information signature missing." ;
e.MsgString [79] = "Font table incomplete." ;
e.MsgString [80] = "Must enter a valid number." ;
e.MsgString [81] = "The 'rect' variable may not be NULL when printing to a Windows' device context." ;
e.MsgString [82] = "Invalid Section Data encountered." ;
e.MsgString [83] = "Invalid selection." ;
e.MsgString [84] = "Must keep at least one header/footer line." ;
e.MsgString [85] = "Line too long." ;
e.MsgString [86] = "Line(s) truncated." ;
e.MsgString [87] = "Margin(s) or Header/Footer distance too large." ;
e.MsgString [88] = "Max Line exceeded." ;
e.MsgString [89] = "Data too long. Data Merge error." ;
e.MsgString [90] = "Row marker not found. Cannot split the cell." ;
e.MsgString [91] = "Cannot delete the header text with the body text." ;
e.MsgString [92] = "Not a valid TE document. Formatting data ignored." ;
e.MsgString [93] = "No highlighted block found." ;
e.MsgString [94] = "OLE class not found in the Registration Database." ;
e.MsgString [95] = "Range printing not available in page header/footer editing mode." ;
e.MsgString [96] = "The server application not found." ;
e.MsgString [97] = "String not found." ;
e.MsgString [98] = "Zero length field name not allowed. Mail Merge error." ;
e.MsgString [99] = "Share Utility required." ;
e.MsgString [100] = "Class not registered." ;
e.MsgString [101] = "Ran out of cell table." ;
e.MsgString [102] = "Out of character stack." ;
e.MsgString [103] = "Unable to create compatible DC." ;
e.MsgString [104] = "Unable to allocate a Display Context." ;
e.MsgString [105] = "Ran out of Drag Object Table." ;
e.MsgString [106] = "Ran out of Font/Picture/Object Table." ;
e.MsgString [107] = "Ran out of Group Table for RTF data." ;
e.MsgString [108] = "Ran out of memory." ;
e.MsgString [109] = "Paragraph Table exhausted." ;
e.MsgString [110] = "Paragraph Frame Table exhausted." ;
e.MsgString [111] = "Value out of range." ;
e.MsgString [112] = "Ran out of row table." ;
e.MsgString [113] = "Ran out of memory for the Style Sheet Table." ;
e.MsgString [114] = "No more tab settings allowed." ;
e.MsgString [115] = "Tab Table Exhausted." ;
e.MsgString [116] = "Ran out of Task Table." ;
e.MsgString [117] = "Ran out of non-standard window slots." ;
e.MsgString [118] = "This name is already in use by a Paragraph style. Select new name." ;
e.MsgString [119] = "Some Paragraph Formatting data missing." ;
e.MsgString [120] = "Paragraph Table data missing." ;
e.MsgString [121] = "Paragraph Frame Table data missing." ;
e.MsgString [122] = "Printing area too small." ;
e.MsgString [123] = "Text Protection error." ;
e.MsgString [124] = "Read aborted." ;
e.MsgString [125] = "Replace this string?" ;
e.MsgString [126] = "Save not complete." ;
e.MsgString [127] = "File modified. Do you wish to save the modifications?" ;
e.MsgString [128] = "Section Table full." ;
// Indexes 41, 32, 40, 33 and 35 to 39 are assigned out of order at this point. Index 34 is never
// assigned, so it keeps the null written by the clearing loop.
e.MsgString [41] = "Section Table data missing." ;
e.MsgString [32] = "This selection contains protected text." ;
e.MsgString [40] = "Selection may not extend across header/footer and page text." ;
e.MsgString [33] = "Spell checking session over." ;
e.MsgString [35] = "Tab Table data missing." ;
e.MsgString [36] = "Table array data missing or table allocation error." ;
e.MsgString [37] = "Specify a name for the new style." ;
e.MsgString [38] = "Undo buffer empty. Undo not available." ;
e.MsgString [39] = "Unexpected end of file." ;
// The error messages resume at 129 after the out-of-order block and run through index 144.
e.MsgString [129] = "Invalid window handle." ;
e.MsgString [130] = "Invalid TER DLL version." ;
e.MsgString [131] = "This deletion joins dissimilar HTML paragraphs. Invalid action." ;
e.MsgString [132] = "Not enough file handles available." ;
e.MsgString [133] = "Unable to access the file." ;
e.MsgString [134] = "Redo buffer empty. Redo not available." ;
e.MsgString [135] = "Bullet Table exhausted." ;
e.MsgString [136] = "Bullet Table data missing or bullet allocation error." ;
e.MsgString [137] = "Invalid JPEG file." ;
e.MsgString [138] = "Too many Huffman tables in the JPEG image." ;
e.MsgString [139] = "Misplaced restart marker found in JPEG file." ;
e.MsgString [140] = "Huffman symbol not found in JPEG read." ;
e.MsgString [141] = "Tag Table data missing or tag table allocation error." ;
e.MsgString [142] = "Error accessing enhanced metafile header." ;
e.MsgString [143] = "Error retrieving enhanced metafile data." ;
e.MsgString [144] = "Exceeded max lines per window limit." ;

// From 145 on, the entries are labels and short captions rather than errors, for example the names
// of break marks and of the page header and footer kinds.
e.MsgString [145] = "Soft Page Break" ;
e.MsgString [146] = "Section Break" ;
e.MsgString [147] = "Page Break" ;
e.MsgString [148] = "Column Break" ;
e.MsgString [149] = "Page Header" ;
e.MsgString [150] = "Page Footer" ;
e.MsgString [151] = "Row Break" ;
e.MsgString [152] = "Delete current drawing object?" ;
e.MsgString [153] = "Delete current frame and its contents?" ;
e.MsgString [154] = "Irreversible Delete?" ;
e.MsgString [155] = "Printer error." ;
e.MsgString [156] = "First Page Header" ;
e.MsgString [157] = "First Page Footer" ;
e.MsgString [158] = "Delete First Page Header?" ;
e.MsgString [159] = "Delete First Page Footer?" ;
e.MsgString [160] = "Invalid PNG Data." ;
e.MsgString [161] = "Printing cancelled." ;
e.MsgString [162] = "Cell margin should be atleast as large as the cell border width." ;
e.MsgString [163] = "Read only file. Can not save." ;
e.MsgString [164] = "Printer not available." ;
e.MsgString [165] = "Delete current table-of-content?" ;
e.MsgString [166] = "RTF Information block missing" ;
e.MsgString [167] = "List table missing" ;
e.MsgString [168] = "List override table missing" ;
e.MsgString [169] = "Delete Page Header?" ;
e.MsgString [170] = "Delete Page Footer?" ;
e.MsgString [171] = "Max MCU exceeded in Jpeg read." ;
e.MsgString [172] = "Ran out of Image Map table." ;
// Indexes 173, 180, 188 and 189 name centimetres in their captions, so the values shown beside
// them are read in cm.
e.MsgString [173] = "Space Between the Columns (cm)" ;
// Filter entries such as 174 to 179, 198 and 199 hold a description and a file pattern separated
// by a pipe, with a further pipe after the pattern.
e.MsgString [174] = "Gif Files (*.GIF)|*.GIF|" ;
e.MsgString [175] = "Enhanced Metafiles(*.EMF)|*.EMF|" ;
e.MsgString [176] = "Bitmap Files(*.BMP)|*.BMP|" ;
e.MsgString [177] = "Windows Metafiles(*.WMF)|*.WMF|" ;
e.MsgString [178] = "Jpeg Files(*.JPG)|*.JPG|" ;
e.MsgString [179] = "PNG Files(*.PNG)|*.PNG|" ;
e.MsgString [180] = "Picture Size (cm)" ;
// Indexes 181 to 185 and 197 read as line-spacing options. Index 197 is written between 183 and
// 184, so in source order the texts run Single, 1.5 Lines, Double Line, At least, Exactly,
// Multiple, even though the indexes do not.
e.MsgString [181] = "Single" ;
e.MsgString [182] = "1.5 Lines" ;
e.MsgString [183] = "Double Line" ;
e.MsgString [197] = "At least" ;
e.MsgString [184] = "Exactly" ;
e.MsgString [185] = "Multiple" ;
e.MsgString [186] = "Lines" ;
e.MsgString [187] = "Points" ;
e.MsgString [188] = "Tab Positions (cm)" ;
e.MsgString [189] = "Margin (cm)" ;
e.MsgString [190] = "PNG File Read aborted" ;
e.MsgString [191] = "Fatal Error" ;
e.MsgString [192] = "File Open Error!" ;
e.MsgString [193] = "Error" ;
// Labels such as 194, 201, 203 and 208 to 211 end in a colon and a space, so they read as prefixes
// for a number or value written right after them.
e.MsgString [194] = "Words Checked: " ;
e.MsgString [201] = "Incorrect Words: " ;
e.MsgString [195] = "Cannot understand this RTF syntax!" ;
e.MsgString [196] = "Unknown" ;
e.MsgString [198] = "Windows Icon Files(*.ICO)|*.ICO|" ;
e.MsgString [199] = "Tag Image Format Files(*.TIF)|*.TIF|" ;
e.MsgString [200] = "Internal Error" ;
// Index 202 is one long message built from three literals joined with +. The double space after
// the first sentence is part of the stored text.
e.MsgString [202] = "Property assignment Failed! This is a Component Initializing Property.  " +
	"Most Tern methods and also some properties such as the 'Parent' property can force the creation of the " +
	"Component Handle. These methods and properties should not be called before setting this Component Initializing Property." ;
// Indexes 203 and 208 hold identical text, so either index gives the same label.
e.MsgString [203] = "Page: " ;
e.MsgString [204] = "&Ignore All" ;
e.MsgString [205] = "&Add" ;
// Index 207 carries a trailing space, which makes it three characters long, the same as 206.
e.MsgString [206] = "INS" ;
e.MsgString [207] = "OT " ;
e.MsgString [208] = "Page: " ;
e.MsgString [209] = "Line: " ;
e.MsgString [210] = "Row: " ;
e.MsgString [211] = "Col: " ;
e.MsgString [212] = "One Page" ;
e.MsgString [213] = "Two Pages" ;
e.MsgString [214] = "Print" ;
e.MsgString [215] = "Edit" ;
e.MsgString [216] = "Pg: " ;
e.MsgString [217] = "Fitted" ;
e.MsgString [218] = "Printing page: " ;
e.MsgString [219] = "Close" ;
e.MsgString [220] = "Help file not found!" ;
e.MsgString [221] = "CTRL + click to follow link." ;
// Entries 222, 223, 239 and 241 end with "by: ", so a name can be appended directly after them.
e.MsgString [222] = "Inserted by: " ;
e.MsgString [223] = "Deleted by: " ;
e.MsgString [224] = "No more changed text found." ;
e.MsgString [225] = "Accept all changes?" ;
e.MsgString [226] = "Number of changes accepted: " ;
e.MsgString [227] = "Reject all changes?" ;
e.MsgString [228] = "Number of changes rejected: " ;
e.MsgString [229] = "Max size exceeded. " ;
e.MsgString [230] = "Page Left Header" ;
e.MsgString [231] = "Page Left Footer" ;
e.MsgString [232] = "Page Right Header" ;
e.MsgString [233] = "Page Right Footer" ;
e.MsgString [234] = "XML Processing Error" ;
// Numbering skips from 234 to 239, so 235 to 238 stay null. Slots 242, 243 and 245 to 249 likewise
// keep the null set by the loop.
e.MsgString [239] = "Font changed by: " ;
e.MsgString [240] = "Eval expired!" ;
e.MsgString [241] = "Paragraph changed by: " ;
// Index 244 is a combined picture filter: one description followed by many extensions separated by
// semicolons, ending with a pipe like the single-format filters.
e.MsgString [244] = "All Picture Files|*.BMP;*.WMF;*.EMF;*.JPG;*.JPEG;*.PNG;*.GIF;*.TIF;*.TIFF|" ;
}
}
