// Stand-in for the turtle host: a computer's files, made of mounts placed at folder paths.
package dan200.computercraft.core.filesystem;

import dan200.computercraft.api.filesystem.IMount;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Unlike the real FileSystem, this one only reads: it has no mountWritable, openForWrite, makeDir,
 * delete, move or copy.
 */
public class FileSystem
{
    private final Map<String, IMount> m_mounts = new HashMap<String, IMount>();

    public synchronized void mount( String label, String location, IMount mount ) throws FileSystemException
    {
        // The label is ignored here; the real one keeps it as the mount's drive name.
        m_mounts.put( sanitise( location ), mount );
    }

    public synchronized void unmount( String location )
    {
        m_mounts.remove( sanitise( location ) );
    }

    // "a/./b/../c\\d" becomes "a/c/d"; ".." never climbs above the root
    public static String sanitise( String path )
    {
        // The real sanitise also strips characters such as quotes, colons, '<', '>', '?' and '|',
        // and keeps a ".." that would climb above the root rather than dropping it.
        List<String> parts = new ArrayList<String>();
        for( String part : path.replace( '\\', '/' ).split( "/" ) )
        {
            if( part.equals( ".." ) )
            {
                if( !parts.isEmpty() )
                {
                    parts.remove( parts.size() - 1 );
                }
            }
            else if( part.length() > 0 && !part.equals( "." ) )
            {
                parts.add( part );
            }
        }
        return String.join( "/", parts );
    }

    public synchronized boolean exists( String path ) throws FileSystemException
    {
        return find( path, false );
    }

    public synchronized boolean isDir( String path ) throws FileSystemException
    {
        return find( path, true );
    }

    // Whether path is a folder on the way to a mount, or is in its mount (as a folder, if folder)
    private boolean find( String path, boolean folder ) throws FileSystemException
    {
        path = sanitise( path );
        if( isMountFolder( path ) )
        {
            return true;
        }
        String location = findMount( path );
        try
        {
            return location != null && (folder ? m_mounts.get( location ).isDirectory( subPath( location, path ) ) : m_mounts.get( location ).exists( subPath( location, path ) ));
        }
        catch( IOException e )
        {
            throw new FileSystemException( e.getMessage() );
        }
    }

    // The sorted names in a folder: its mount's entries and the mounts placed below it
    public synchronized List<String> list( String path ) throws FileSystemException
    {
        path = sanitise( path );
        TreeSet<String> names = new TreeSet<String>();
        boolean found = false;
        for( String location : m_mounts.keySet() )
        {
            if( contains( path, location ) && !path.equals( location ) )
            {
                names.add( subPath( path, location ).split( "/" )[0] );
                found = true;
            }
        }
        String location = findMount( path );
        try
        {
            if( location != null && m_mounts.get( location ).isDirectory( subPath( location, path ) ) )
            {
                List<String> contents = new ArrayList<String>();
                m_mounts.get( location ).list( subPath( location, path ), contents );
                names.addAll( contents );
                found = true;
            }
        }
        catch( IOException e )
        {
            throw new FileSystemException( e.getMessage() );
        }
        if( !found )
        {
            throw new FileSystemException( "Not a directory" );
        }
        return new ArrayList<String>( names );
    }

    public synchronized InputStream openForRead( String path ) throws FileSystemException
    {
        path = sanitise( path );
        if( !exists( path ) || isDir( path ) )
        {
            throw new FileSystemException( "No such file" );
        }
        String location = findMount( path );
        try
        {
            return m_mounts.get( location ).openForRead( subPath( location, path ) );
        }
        catch( IOException e )
        {
            throw new FileSystemException( e.getMessage() );
        }
    }

    // The deepest mount holding path
    private String findMount( String path )
    {
        String best = null;
        for( String location : m_mounts.keySet() )
        {
            if( contains( location, path ) && (best == null || location.length() > best.length()) )
            {
                best = location;
            }
        }
        return best;
    }

    // A folder on the way to a mount (or a mount's own place) exists because of that mount
    private boolean isMountFolder( String path )
    {
        for( String location : m_mounts.keySet() )
        {
            if( contains( path, location ) && location.length() > 0 )
            {
                return true;
            }
        }
        return path.length() == 0;
    }

    private static boolean contains( String folder, String path )
    {
        return folder.length() == 0 || path.equals( folder ) || path.startsWith( folder + "/" );
    }

    private static String subPath( String folder, String path )
    {
        return (path.length() <= folder.length()) ? "" : path.substring( (folder.length() == 0) ? 0 : folder.length() + 1 );
    }
}
