/*
 * Keeps the best score as a single record in the "record" RecordStore, written as a 4-byte int
 * with DataOutputStream. top_score opens the store, creating it if needed, and reads or creates
 * the record. It stores the given score when it is higher, closes the store and returns the best
 * as it was before the call.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

class Records
{
    private RecordStore recordStore = null;
    private int record;

     public Records() 
    {
        
    }
     
    public int top_score(int score)
    {  
    try {
        recordStore = RecordStore.openRecordStore("record",
                true);
        // A new store gets the score as its first record, ID 1, and the previous best counts as 0.
        if (recordStore.getNumRecords() == 0) //pokud je prázdno
        {addRecord(score);
        record = 0;
        }
        else  //pokud neco je
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    recordStore.getRecord(1));
            DataInputStream inputStream = new DataInputStream(bais);
            
          try {
          record = inputStream.readInt();
              
 }
catch (EOFException e) { } 
catch (IOException e) { } 
             
        }
         // When score is positive on an empty store, this rewrites the value just added.
         if (score>record) updateRecord(score);
        
    recordStore.closeRecordStore();
    }
    catch(Exception e)
    {}
       // After a store error the value returned is whatever record held, which is 0 for a new
       // Records.
       return (record);
    }
     
    public void addRecord(int score) 
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
        DataOutputStream outputStream = new DataOutputStream(baos);
  try { 
      outputStream.writeInt(score);
  }
catch (IOException e) { }
byte[] b = baos.toByteArray() ;

        try {
            
            recordStore.addRecord(b, 0, b.length); /*pri vzniku je 1*/
        } catch (Exception e) { }
    }

    public void updateRecord(int score) 
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
        DataOutputStream outputStream = new DataOutputStream(baos);
  try { 
      outputStream.writeInt(score);
  }
catch (IOException e) { }
byte[] b = baos.toByteArray() ;
        try {
            recordStore.setRecord(1, b, 0, b.length); /*jenom první*/
        } catch (Exception e) { }
    }
    
 
}
