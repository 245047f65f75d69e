/*
 * Reads one piece's world objects from a stream into an ordered Vector and serves rendering,
 * activation and linear searches over them. Each record starts with a template index byte. Unknown
 * indices are logged and skipped, while known ones let WorldObject.Load read the rest. Searches
 * return the first match in load order.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class WorldLayerPiece
{
	 public int Load(DataInputStream pStream)throws IOException
	 {
		Destroy();
		
		int nSize = pStream.readInt();
		

		for (int i = 0; i < nSize; i++)
		{
            // readByte is signed, so the index covers -128..127.
            int nTemplateIndex = pStream.readByte();
            
			TmpWorldObject pTemplate = TmpWorldObjectsDataBase.GetByID(nTemplateIndex);
			
			if (pTemplate == null)
			{
				StringBuffer sRet = new StringBuffer();
		    	sRet.append("ERROR: Bad object ID (");
		    	sRet.append(nTemplateIndex);
		    	sRet.append(")");
		    	System.out.println(sRet.toString());
		    	// Consumes the two ints that follow a bad record so the next record is read from
		    	// the right offset.
		    	pStream.readInt();	// its position
		    	pStream.readInt();
			}
			else
			{	
				WorldObject pObject = null;
				new String(pTemplate.m_szTextureName);
				
				pObject = new WorldObject();
				
				int nRet = pObject.Load(pStream, nTemplateIndex);
				
				// An object whose Load returns zero or less is not added to the piece.
				if (nRet <= 0 || pObject == null)
					continue;
				
				m_Vector.addElement(pObject);
			}
		}

	 	return 1;
	 }
	
	 public int GetObjectsSize()
	 {
		 return m_Vector.size();
	 }
	 
	 public WorldObject GetObject(int nObjectID)
	 {
		 return (WorldObject)m_Vector.elementAt(nObjectID);
	 }

	 public void RemoveObject(int nObjectID)
	 {
		 // Vector.removeElementAt shifts later elements down by one, so callers that loop by index
		 // must not advance past the next object.
		 m_Vector.removeElementAt(nObjectID);
	 }
	 
	 public void Destroy()
	 {
		 m_Vector.removeAllElements();
	 }

	public void ActiveAllObjects()
	{
		int nS = m_Vector.size();
		
		for (int i = 0; i < nS; i++)
		{
			WorldObject pO = (WorldObject)m_Vector.elementAt(i);
			pO.m_nActive = 1;	//change all to one
		}
	}	 

	public void Render()
	 {
		 int nS = m_Vector.size();
		 
		 for (int i = 0; i < nS; i++)
		 {
			 WorldObject pO = (WorldObject)m_Vector.elementAt(i);

			 pO.Render();
		 }
	 }
	 
	 WorldObject FindByTextureName(String szName)
	 {
		 int nS = m_Vector.size();
		 
		 for (int i = 0; i < nS; i++)
		 {
			 WorldObject pO = (WorldObject)m_Vector.elementAt(i);
			 
			 // Only the first texture name is compared, and objects without one are skipped.
			 // Interning both strings makes equal contents the same reference, so == compares
			 // content here.
			 if (pO.m_TextureName[0] != null)
				 if (pO.m_TextureName[0].intern() == szName.intern())
					 return pO;
		 }
		 
		 return null;
	 }

	 WorldObject FindByPosition(float fXCoord, float fYCoord)
	 {
		 int nS = m_Vector.size();
		 
		 for (int i = 0; i < nS; i++)
		 {
			 WorldObject pO = (WorldObject)m_Vector.elementAt(i);
			 
			 // Bounds are inclusive on every edge. An object with x 10 and width 20 matches any x
			 // from 10 to 30.
			 if (pO.m_fX <= fXCoord && pO.m_fX + pO.m_fW >= fXCoord &&
				 pO.m_fY <= fYCoord && pO.m_fY + pO.m_fH >= fYCoord)
				 return pO;
		 }
		 
		 return null;
		 
	 }

	 WorldObject FindByCollisionID(int nID)
	 {
		 int nS = m_Vector.size();
		 
		 for (int i = 0; i < nS; i++)
		 {
			 WorldObject pO = (WorldObject)m_Vector.elementAt(i);
			 
			 if (pO.m_nCollisionID == nID)
				 return pO;
		 }
		 
		 return null;
	 }

	 protected Vector m_Vector = new Vector();
	
	
}
