/*
 * Stores a time as one long plus a type code that tells how to read it. setTimeInMs turns
 * milliseconds into the stored unit (whole seconds for seconds and SAIA types, milliseconds
 * otherwise), and getTimestampMs turns it back. For SAIA stamps, bit 31 is a flag that
 * isSaiaOfflineBitSet reads and that getTimestampMs masks off. toString shows the raw fields plus
 * a date and time formatted through ClientApp. Each method prints and swallows its exceptions,
 * returning its starting value.
 */
import java.math.BigInteger;
import java.util.Date;

public class MasterTimeStamp {
  	public static int TYPE_DEFAULT=0;    //holds the time in milli seconds as long
	public static int TYPE_PLAIN=1;      //holds the time in milli seconds as long
  	public static int TYPE_SAIA=2;
	public static int TYPE_SECONDS=3;

	public int type=TYPE_DEFAULT;
	public long myTime=0;

	/**
	 * Keeps the low 31 bits, so bit 31 (the SAIA flag) and any higher bits drop out of the time.
	 */
	public static long TIME_MASK =0x7FFFFFFF;
	public static long INT_MIN_LONG=-2147483648;

	//constructors
	public MasterTimeStamp(){ //with type default
		this.type=TYPE_DEFAULT;
		this.myTime=0; //default value
	}
	public MasterTimeStamp(int typeInt){
		this.type=typeInt;
		this.myTime=0; //default value
	}

	public void setTimeInMs(long sayTime) {
		try {
			if (this.type==TYPE_SECONDS) {
				// Integer division truncates, so 1999 ms is stored as 1 s and reads back as 1000
				// ms.
				this.myTime = sayTime / 1000;
			} else if (this.type==TYPE_SAIA) {
				this.myTime = sayTime / 1000;
			} else {
				this.myTime = sayTime;
			}
		} catch (Exception e) {
			System.out.println("! Exception in IMasterTimeStamp.setMyTimeForTimeInMs() " + e.toString());
		}
	}

	//Generates a time stamp of type default
	public static MasterTimeStamp createDefault() {
		MasterTimeStamp t=new MasterTimeStamp(MasterTimeStamp.TYPE_DEFAULT);
		try{
			// The default type stores milliseconds unscaled, so getTimestampMs returns this value
			// unchanged.
			t.myTime= ClientApp.getCurrentTimeMs() ;
		}catch(Exception e){
			System.out.println("! IMasterTimeStamp.generateNewIMasterTimeStampDefault exception "+e.toString());
		}
		return t;
	}


	public boolean isSaiaOfflineBitSet () {
		boolean result=false;
		try {
			if (this.type==TYPE_SAIA) {
				BigInteger bi=BigInteger.valueOf(this.myTime);
				// Only SAIA stamps can report the flag, and setTimeInMs never sets it, so it must
				// come from a value written into myTime directly.
				result=bi.testBit(31);
			} else {
				result=false;
			}
		} catch (Exception e) {
			System.out.println("! Exception in IMasterTimeStamp.isTimeStampSaiaOfflineBitStateSet() "+e.toString());
		}
		return (result);
	}

	public long getTimestampMs () {
		long result=-1;
		try {
			if (this.type==TYPE_SAIA) {
				// Example: myTime 0x80000064 masks to 100 and becomes 100000 ms.
				result=this.myTime & TIME_MASK;
				result*=1000;
			} else if (this.type==TYPE_SECONDS) {
				result=this.myTime;
				result*=1000;
			} else {
				result=this.myTime;
			}
		} catch (Exception e) {
			System.out.println("! Exception in IMasterTimeStamp.getTimestampMs() "+e.toString());
		}
		return (result);
	}

	@Override
	public String toString () {
		String result="";
		try {
			result+="[IMasterTimeStamp  type  = "+Integer.toString(this.type);
			result+=" myTime    = "+Long.toString(this.myTime);
			Date d=new Date();
			d.setTime(getTimestampMs());
			// The second formatDate argument is true for SAIA, seconds and plain types, and false
			// for the default or any unrecognised type.
			if ((this.type==TYPE_SAIA) || (this.type==TYPE_SECONDS) || (this.type==TYPE_PLAIN)) {
				result+="("+ClientApp.formatDate(d,true, ClientApp.DATE_FORMAT, ClientApp.FORMAT_MODE);
				result+=" "+ClientApp.formatDate(d,true, ClientApp.TIME_FORMAT, ClientApp.FORMAT_MODE)+")";
			} else {
				result+="("+ClientApp.formatDate(d,false, ClientApp.DATE_FORMAT, ClientApp.FORMAT_MODE);
				result+=" "+ClientApp.formatDate(d,false, ClientApp.TIME_FORMAT, ClientApp.FORMAT_MODE)+")";
			}
			result+="]";
		} catch (Exception e) {
			System.out.println("! Exception in IMasterTimeStamp.toString() "+e.toString());
		}
		return (result);
	}
};
