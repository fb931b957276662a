/*
 * One tree node with ids, depth, title and flags, plus its loaded child nodes, which nest
 * recursively.
 */
package Helper;

import java.util.ArrayList;

public class TreeItem {
    public int ID;
    public int MirrorID;
    public int level;
    public String Name;
    public boolean toggle;
    public boolean HasChild;
    public boolean HasData;
    public ArrayList<TreeItem> Items;
}
