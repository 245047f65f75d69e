package dormerix.core;

import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * @class			-TxtFormatParams-
 * @brief		-Contains rows and columns -> As Vector of Rows implemented with as
 *					Vector of 'elements' obtained from directive 'ReadElement' in 'TxtFormatParamsRow'
 */
public class TxtFormatParams
{

	/**
	* @brief	-public constructor-
	* @param	-initialize Vector-
	* @return	-
	*/
	public  TxtFormatParams ()
    {
        m_Vector = new Vector();
    }

	/**
	 * @brief	-public destructor-
	* @param	-removes all rows from Vector-
	* @param	-destroy Vector-
	 * @return	-
	 */
	public void Destroy ()
	{
		// After this every method throws NullPointerException, this one included.
		m_Vector.removeAllElements();
		m_Vector=null;
	}

	/**
	 * @brief	-public find-
	* @param	-Searches rows in 'TxtFormatParamsRow'-
	 * @param	-nRowIndex - index to Row , where must be searched , str - searched string-
	 * @return	-Index to column-
	 */
	public int FindColumn (int  nRowIndex ,String str )
	{
        TxtFormatParamsRow row =(TxtFormatParamsRow)m_Vector.elementAt(nRowIndex);
		return row.Find(str);
	}
	
	/**
	 * @brief	-public get-
	 * @return	-value of single field from Vector-
	 */
	public String Get(int  nRowIndex, int  nColumnIndex)
	{
        TxtFormatParamsRow row =(TxtFormatParamsRow)m_Vector.elementAt(nRowIndex);
        return row.GetColumn(nColumnIndex);
	}

	/**
	 * @brief	-public get-
	 * @return	-size of vector field-
	 */
	public int GetRows () 
	{
		return m_Vector.size();
	}

	/**
	 * @brief	-public get-
	 * @return	-size of specific row-
	 */
	public int GetColumns () 
	{
		// Column count of the first row; throws when no rows are loaded.
		return ((TxtFormatParamsRow)m_Vector.elementAt(0)).GetSize();
	}

	/**
	 * @brief	-public load from file-
	 * @brief	-fills vector with loaded items from file-
	 * @return	-successful or not for deserialize a file-
	 */
public boolean LoadFromFile(String csFileName)
{
	// Each byte becomes one char without charset decoding, so bytes above 0x7F map to
	// U+0080..U+00FF.
	StringBuffer sb=new StringBuffer();
	InputStream is=FileManager.OpenFile(csFileName);
	
	int ch;
	try 
	{
		// A read error keeps the text read so far; the method still returns true.
		while((ch=is.read())!=-1)
		{
			sb.append((char)ch);
		}
	} catch (IOException e2) {
		e2.printStackTrace();
	}
	
	try {
		is.close();
	} catch (IOException e) {
		e.printStackTrace();
	}

	
	Vector vector=new Vector();
	int i;
	int nLength;
	StringBuffer sub=new StringBuffer();

	for(i=0,nLength=sb.length();i<nLength;i++)
	{	
		char c=sb.charAt(i);
		// CR, LF and CRLF each end a line; back-to-back terminators such as LF LF add an empty
		// line.
		if((c=='\r')||(c=='\n'))
		{
			String s=sub.toString();
			vector.addElement(s);
				
			// StringBuffer.delete clamps the end to sub's length, so this clears sub.
			sub.delete(0,sb.length());
			// pomija drugi znak konca linii
			if((c=='\r')&&(i+1<nLength)&&(sb.charAt(i+1)=='\n'))
				i++;
		}
		else
		{
			sub.append(c);
		}
	}
	
	// A last line without a terminator is still kept.
	if(sub.length()>0)
	{
		String s=sub.toString();
		vector.addElement(s);
		sub.delete(0,sb.length());
	}

	
	// ilość wczytanych linii
	int nS = vector.size();
	int nL;
	TxtFormatParamsRow row;
	int nLL=0;
		// ile kolumn ma pierwszy wiersz
		// wszystkie nastepne powinny mieć tyle samo
	for ( i = 0; i < nS; i++ )
	{
		row=new TxtFormatParamsRow();
		nL=row.CreateFromString((String)vector.elementAt(i));

		// The first nonzero count from CreateFromString fixes the width; later rows with another
		// count are logged and dropped, rows before it are kept.
		if(nLL>0 && nL!=nLL)
		{
			Log.DEBUG_LOG(16,"ZLY ROZMIAR KOLUMN w pliku "+csFileName+" w linii "+((String)vector.elementAt(i)));
		}
		else
		{
			nLL=nL;
			// Rows are appended, so a second load adds to the earlier rows.
			m_Vector.addElement ( row );
		}
	}
	return true;
}

	/**
	 * @Vector of Rows from 'TxtFormatParamsRow'
	 */
	private Vector m_Vector;
};
