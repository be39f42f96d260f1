package dan200.computercraftedu.shared.network;

import dan200.computercraftedu.ComputerCraftEdu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.packet.Packet250CustomPayload;

/**
 * A packet on the mod's channel: a type, then ints, strings and an optional compound. Missing
 * arrays are sent as empty ones.
 */
public class CCEduPacket
{
	public int packetType;
	public int[] dataInt;
	public String[] dataString;
	public NBTTagCompound dataNBT;

	public CCEduPacket()
	{
		packetType = 0;
		dataInt = new int[0];
		dataString = new String[0];
		dataNBT = null;
	}

	public Packet250CustomPayload toPacket()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream( bytes );
		try
		{
			// The type goes out as one byte and parse reads it back signed, so only -128 to 127
			// survive; 200 would arrive as -56.
			out.writeByte( packetType );
			// Each array is prefixed by its length, which parse checks against the payload size.
			out.writeInt( dataInt.length );
			for( int i : dataInt )
			{
				out.writeInt( i );
			}
			out.writeInt( dataString.length );
			for( String s : dataString )
			{
				// Entries must not be null, and each encoded string must fit in 65535 bytes.
				out.writeUTF( s );
			}
			// The flag lets parse tell a missing compound from a present one.
			out.writeBoolean( dataNBT != null );
			if( dataNBT != null )
			{
				byte[] nbt = CompressedStreamTools.compress( dataNBT );
				out.writeInt( nbt.length );
				out.write( nbt );
			}
		}
		catch( IOException e )
		{
			// Writing to memory fails only on a string too long to send
			throw new IllegalArgumentException( e );
		}
		return new Packet250CustomPayload( ComputerCraftEdu.CHANNEL, bytes.toByteArray() );
	}

	/**
	 * Throws an IOException on a payload that is cut short, too long, or gives a bad length.
	 */
	public static CCEduPacket parse( byte[] data ) throws IOException
	{
		DataInputStream in = new DataInputStream( new ByteArrayInputStream( data ) );
		CCEduPacket packet = new CCEduPacket();
		packet.packetType = in.readByte();
		packet.dataInt = new int[ readLength( in, data ) ];
		for( int i=0; i<packet.dataInt.length; ++i )
		{
			packet.dataInt[i] = in.readInt();
		}
		packet.dataString = new String[ readLength( in, data ) ];
		for( int i=0; i<packet.dataString.length; ++i )
		{
			packet.dataString[i] = in.readUTF();
		}
		if( in.readBoolean() )
		{
			byte[] nbt = new byte[ readLength( in, data ) ];
			in.readFully( nbt );
			packet.dataNBT = CompressedStreamTools.decompress( nbt );
		}
		// Bytes left over reject the packet, so a payload must match what toPacket wrote exactly.
		if( in.available() > 0 )
		{
			throw new IOException( "Packet too long" );
		}
		return packet;
	}

	private static int readLength( DataInputStream in, byte[] data ) throws IOException
	{
		// A length can't exceed the payload, so a bad one fails before any array is made.
		int length = in.readInt();
		// A 12-byte payload claiming 13 entries fails here. Claiming 12 ints passes this check,
		// then runs out of bytes with an EOFException.
		if( length < 0 || length > data.length )
		{
			throw new IOException( "Bad length" );
		}
		return length;
	}
}
