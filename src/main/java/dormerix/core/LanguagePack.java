/*
 * Loads a language pack from a binary stream and looks up translated text by name for one chosen
 * language. create opens the file through FileManager and passes a DataInputStream to
 * deserializeLanguagePack. That method reads every entry's id, name and font id, then walks the
 * languages in file order. It decodes translations and font names only for the selected index and
 * skips the rest by their length prefixes, so the stream stays aligned. getTranslatedString then
 * searches the names and returns the translation at the same index. The static read helpers fill
 * shared static buffers, and each string built from them is a copy, so the next read can reuse the
 * buffers.
 */
package dormerix.core;

import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * @class LanguagePack
 * @brief Klasa LanguagePack przechowuje identyfikatory ciągów do tłumaczenia oraz tłumaczenia
 * i nazwy fontów dla wybranego języka, wczytane z pliku language packa.
 */
public class LanguagePack
{

	/**
	 * Entry count from the header; stringIDs, fontIDs, stringHashIDs and the selected language's
	 * translations all have this many elements, indexed alike.
	 */
	private int numStringID;
	private int[] stringIDs = null;
        private int[] fontIDs = null;
	private int numLanguages;
	private String languageNames[];
        
	// stringTranslations - taka tablica, dla wybranego języka w grze.
	private Vector stringTranslations;
	/**
	 * Font names of the selected language, in file order; like stringTranslations it stays null
	 * unless the selected index is below numLanguages.
	 */
	private Vector stringTranslationsFonts;
        /**
         * Entry names read as byte strings; getTranslatedString matches against these and uses the
         * index it finds into stringTranslations.
         */
        private Vector stringHashIDs;
        /**
         * Index given to the last create call that finished without an exception; -1 until then,
         * and a failed load leaves it unchanged.
         */
        public static int currentLanguageID = -1;
        
	public int getNumLanguages()
	    {
	        return numLanguages;
	    }
            
	// Metoda tworzy language pack ze wskazanego pliku
	// @param langPackFilename - nazwa pliku, z którego będzie czytany language pack
	// @param selectedLanguage - wybrany język w grze
	public static LanguagePack create (String langPackFilename, int selectedLanguage)
	{
		// Utworzenie wstępnego language packa
		LanguagePack lp = new LanguagePack();
	
		try
		{
			// Otwarcie streamu, z którego ma być czytany language pack
			InputStream is = FileManager.OpenFile(langPackFilename);
			DataInputStream dis = new DataInputStream(is);
	
			// Czytanie language
			lp.deserializeLanguagePack (dis,selectedLanguage);
			
			// Zamknięcie file streamu
			dis.close();
                        // Reached only after deserialization and close succeed; any exception
                        // jumps to the catch, which returns null and keeps the previous language
                        // id.
                        currentLanguageID = selectedLanguage;
                        
		}
		catch (Exception e)
		{
        	Log.DEBUG_LOG(16, "Error when loading lang pack!");
			e.printStackTrace();
			lp = null;
		}
	
		return lp;
	}

	// Metoda zwraca tłumaczenie (w wybranym języku) dla wskazanej nazwy ciągu
	public String getTranslatedString (int languageID, String stringID)
	{  
	    // dla nieznanego języka przyjmuje język 0
            if (languageID >= numLanguages)
                languageID=0;
                
            // Declared outside the try so the catch can log how far the search got.
            int i= 0;
	    try {
               
          // Linear scan in file order; with duplicate names the first match wins, and a name
          // absent from the pack falls through to the NO_STRING_FOUND return after the loop.
          for(i = 0; i < stringHashIDs.size();i++){              
              
            String s = (String)stringHashIDs.elementAt(i);
            if(s.compareTo(stringID) == 0)
            {
                return (String) stringTranslations.elementAt(i);
            }
                
          }
          

          
	} catch (Exception e) {
         // languageID only feeds this message and the clamp above; the strings searched are always
         // those of the language chosen in create.
         Log.DEBUG_LOG(16, "Exception when taking string: "+languageID+","+stringID+","+i);
          return "NO_STRING_FOUND";
	}
       return "NO_STRING_FOUND";

	}

	/**
	 * Reads an int entry count; for each entry an int id, a byte-string name and an int font id;
	 * an int language count; then for each language a two-byte-unit name, one translation per
	 * entry, and an int font count followed by that many byte-string font names.
	 */
	private void deserializeLanguagePack (DataInputStream dis, int selectedLanguage) throws IOException {
            
        // Czyta liczbę nazw, znaczącą całkowitą liczba wpisów do tłumaczenia
        numStringID = dis.readInt();
        Log.DEBUG_LOG(32, "Number of stringIDs = " + numStringID);
        stringIDs = new int [numStringID];
        stringHashIDs = new Vector();
        fontIDs = new int [numStringID];
        
        // czyta wszytkie id nazwy
        for (int i = 0; i < numStringID; i++) {
                stringIDs[i] = dis.readInt();
                stringHashIDs.addElement(deSerializeString(dis));
                fontIDs[i] = dis.readInt();
            Log.DEBUG_LOG(32, "(StringID, FontID) = " + stringIDs[i] + "," + fontIDs[i]);
        }
            
        // czyta ilość języków.
        numLanguages = dis.readInt();
        Log.DEBUG_LOG(16, "Number of languages = " + numLanguages);

        languageNames = new String [numLanguages];
        // They stay null unless the loop below reaches the selected index.
        stringTranslations = null;
        stringTranslationsFonts = null;
        
        // Czyta wszytskie itemy dla wszystkich języków
        for (int i = 0; i < numLanguages; i++) {
            
            String languageName = deSerializeString2(dis);
            Log.DEBUG_LOG(16, "Language: " + languageName);
            languageNames[i] = languageName;

            
            if (selectedLanguage == i){          
            stringTranslations = new Vector();                    
            }
            
                        // czyta tłumaczenia wszystkich ciągów dla języka
            for (int k = 0; k < numStringID; k++) {
                Log.DEBUG_LOG(32, "Decoding string: " + (String)stringHashIDs.elementAt(k));
                    // jeżeli trzeba tłumaczyc w wybranym języku
                if (selectedLanguage == i) {
                    // tłumaczy ciąg
                    String stringTranslation =deSerializeAndDecodeString(dis);
                    Log.DEBUG_LOG(32, "String translation: "+ stringTranslation + "  [langID,index]=" + i + "," + k );
                        stringTranslations.addElement(stringTranslation);
                    }
                    else{
                        // Skipping by the length prefix leaves the stream at the next translation,
                        // since each translation is stored as a count of two-byte units.
                        skipShortsString(dis);
                    }
                            
                }
                            
            
            // nazwy czcionek dla języka

            int numFonts = dis.readInt();
            // Only the selected language gets a font vector, but numFonts is read for every
            // language, so other languages' font names are still stepped over.
            if(selectedLanguage == i){                
             stringTranslationsFonts = new Vector();                    
            }

            
            Log.DEBUG_LOG(16, "Num fonts for language: " + numFonts);
            for (int j = 0; j < numFonts; j++) {
            
			// czyta nazwy czcionek tylko dla wybranego języka, pozostałe pomija
			if (selectedLanguage == i) {
				String fontName = deSerializeString(dis);
                    Log.DEBUG_LOG(16, "Font name: " + j + "," + fontName);
                    stringTranslationsFonts.addElement(fontName);
                } else {
                    skipString(dis);
                    }
                }
                
                
            }
        }

        /**
         * Shared scratch buffers reused by every read helper; charBuffer and byteBuffer hold 2048
         * elements and byteBuffer2 4096 bytes, which bounds the lengths these helpers can read.
         */
        private static char charBuffer [] = new char [2048];
        private static byte byteBuffer [] = new byte [2048];
        private static byte byteBuffer2 [] = new byte [4096];
        private final static int MAX_STRING_LETTERS = 2048;

        /**
         * Reads an int byte count and that many bytes, decoded with the platform default charset;
         * the count must fit the 2048-byte byteBuffer.
         */
        public static String deSerializeString (DataInputStream dis) throws IOException {
            
                int nameStringLength = dis.readInt();
                dis.readFully(byteBuffer, 0, nameStringLength);
                return new String(byteBuffer, 0, nameStringLength);
	}

        /**
         * Reads an int character count, then twice that many bytes, and keeps the second byte of
         * each pair: a count of 3 reads six bytes and builds the string from bytes 1, 3 and 5, the
         * low bytes of big-endian 16-bit units.
         */
        public static String deSerializeString2 (DataInputStream dis) throws IOException {
                int nameStringLength = dis.readInt();
                dis.readFully(byteBuffer2, 0, nameStringLength*2);
                
                for(int i=0; i<nameStringLength; i++ )
                    byteBuffer[i] = byteBuffer2[i*2+1];
                
                return new String(byteBuffer, 0, nameStringLength);
	}

 	/**
 	 * Reads an int count of 16-bit units and passes each through
 	 * ApplicationData.defaultFont.getDecodedCharIndex, so the result holds font character indices
 	 * and the default font must be loaded before a pack is created.
 	 */
 	public static String deSerializeAndDecodeString (DataInputStream dis) throws IOException {
            
            
            int nameStringLength = dis.readInt();
            
            for (int i=0; i<nameStringLength; i++){
                
                short charUnicode = dis.readShort();            
                if (charUnicode == 0x000D)
                {
                    
                    charUnicode = dis.readShort();
                    // A CR followed by LF yields one Utils.LINE_BREAK, and the count drops by one
                    // so the loop still consumes exactly the prefixed number of units: A, CR, LF,
                    // B with count 4 gives A, LINE_BREAK, B of length 3.
                    if (charUnicode == 0x000A){
                    charBuffer[i] = Utils.LINE_BREAK;
                    nameStringLength--;}
                    else
                    {
                        // A CR not followed by LF keeps both units, each decoded, and i skips past
                        // the second one.
                        charBuffer[i] = ApplicationData.defaultFont.getDecodedCharIndex((short)0x000D);
                        charBuffer[i+1] = ApplicationData.defaultFont.getDecodedCharIndex(charUnicode);
                        i++;
                    }
                }
                else
                charBuffer[i] = ApplicationData.defaultFont.getDecodedCharIndex(charUnicode);
            }
            
            // By now nameStringLength counts output characters, not input units.
            return new String(charBuffer, 0, nameStringLength); 
        }

    /**
     * Steps over a byte string: an int length, then that many bytes.
     */
    public static void skipString (DataInputStream dis) throws IOException {
                
                int nameStringLength = dis.readInt();
                dis.skip(nameStringLength);
	}
        
 /**
  * Steps over a translation: an int count of 16-bit units, so twice as many bytes.
  */
 public static void skipShortsString (DataInputStream dis) throws IOException {
                
                int nameStringLength = dis.readInt();
                dis.skip(nameStringLength*2);
	}
            
}
