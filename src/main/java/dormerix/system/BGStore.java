/*
 * Saves and loads one block of binary settings as record 1 of a named RMS record store. A read
 * handle opens an existing store and exposes that record through a DataInputStream. A write handle
 * collects everything written to its DataOutputStream in memory and stores it only when close is
 * called. Callers therefore read or write through getInStream or getOutStream and must call close
 * to release the store or commit the data.
 */
package dormerix.system;

import dormerix.core.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class BGStore
{       
        private DataOutputStream out;
        private DataInputStream in;
        
        /**
         * Keeps the raw buffer behind out so close can take its bytes; openStoreToWrite always
         * supplies a ByteArrayOutputStream, which the cast in close relies on.
         */
        private OutputStream _out;
                               
        public DataOutputStream getOutStream()
        {
                return out;
        }

        public DataInputStream getInStream()
        {
                return in;
        }
        
        //
        // SERIALIZING DATA INTO ONE TABLE (USING INTERNAL RECORD STORE)
        //
        private String storeName;
        RecordStore recordStore = null;
        
        private BGStore(InputStream streamIn, OutputStream streamOut, String name)
        {
                storeName = name;   
                
                // A non-null output stream selects write mode; otherwise the store is opened for
                // reading, and in stays null if the store does not exist or record 1 cannot be
                // read, so getInStream can return null.
                if(streamOut != null)
                {
                		_out = streamOut;        
                        out = new DataOutputStream(streamOut);
                }
                else
                {                	
    				try
    				{
    					// Passing false means a missing store throws instead of being created,
    					// which lands in the catch below.
    					recordStore = RecordStore.openRecordStore(storeName, false);
    						
    					recordStore.enumerateRecords(null,null,false);
    	                ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(1));
    	                
    	                in = new DataInputStream(bais);                               
    				}
    				catch (Exception e)
    				{
    					Log.DEBUG_LOG(4,"Reading Options settings from RS failed!");
    				}
                }                        
        }

        public void close()
        {
                try
                {
                        if(in != null)
	                    {
	                        in.close();
	                        in = null;     
	                    }
	
	        				try
	        				{
								if (recordStore != null)
									recordStore.closeRecordStore();
								recordStore = null;
	        				}
	        				catch (Exception e)
	        				{
	        					Log.DEBUG_LOG(4,"Closing Options RS failed!");
	        				}								
                        
                      	if (out != null)
                      	{
	        				try
	        				{
								
								// All bytes written so far become the single record; nothing
								// reaches the store before this point.
								byte [] b = ((ByteArrayOutputStream)_out).toByteArray();
								
								// This local handle is opened with create set to true, so a first
								// save creates the store; the finally closes it even if writing
								// the record fails.
								RecordStore recordStore = RecordStore.openRecordStore(storeName, true);
								try
								{
									// A store that already has records has record 1 overwritten;
									// an empty one receives the bytes as its first record.
									if (recordStore.getNumRecords() != 0)
									{
										recordStore.setRecord(1, b, 0, b.length);
									}
									else
									{
										recordStore.addRecord(b, 0, b.length);
									}
								}
								finally
								{
									recordStore.closeRecordStore();
								}
	        				}
	        				catch (RecordStoreException rse)
	        				{
	        					Log.DEBUG_LOG(4,"Reading Options settings from RS failed!");
	        					rse.printStackTrace();
	        				}								
	                      
	                        out.close();
	                        out = null;
                      	}
                      	
				}catch(IOException e)
				{
					Log.DEBUG_LOG(4,"Failed to close store + name: " + storeName);
					e.printStackTrace();
				}             
        }
        
        public static boolean checkStoreExists(String storeName)
        {
        	return InternalStorage.CheckFile(storeName);
        }
        
        public static void delete(String storeName)
        {
        	InternalStorage.DeleteFile(storeName);   
        }

        public static BGStore openStoreToRead(String psName)
        {
        	return(new BGStore(null, null, psName));
        }
        
        public static BGStore openStoreToWrite(String psName)
        {
        		OutputStream stream = new ByteArrayOutputStream();
        		
                if (stream != null) 
                	return(new BGStore(null, stream, psName));
                else
                	return(null);
        }    
}
