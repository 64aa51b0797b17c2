/*
 * A data holder with no behaviour: five int fields and one boolean, all package-visible.
 */
package tej;

class ClsClipInfo
{   

int size;

int TblLevel; 

boolean EmbTable; 

int CellsCopied;

int RowsCopied;

int RowsInCol;

}
