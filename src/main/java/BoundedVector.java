import java.util.Vector;

/**
 * Class BoundedVector, as predecessor of simple vector. This vector may only receive up to a 
 * maximum number. When the vector overflows, this class deletes oldest element.
 *
 *
 */
public class BoundedVector extends Vector 
{
  /** The maximal capacity of the bounded vector. */
  private int capacity = 1000;

  /** 
   * Constructor, initially should set capacity to 1000 items.
   */
  public BoundedVector ()
  {
    super (1000);
  }  

  /**
   * Constructor of the bounded vector.
   * @param aCapacity the initial capacity of the bounded vector. 
   */
  public BoundedVector (int aCapacity)
  {
    super (aCapacity);
    this.capacity = aCapacity;
  }
  
  /**
   * Add a new element to the list.
   * When the maximal capacity is reached, try to delete oldest entry
   * @param el the new element
   * @return boolean value, whether method could be processed.
   */
  @Override
public boolean add (Object el)
  { 
    // Oldest entries at index 0 are dropped until there is room, so with a positive capacity the
    // size is at most capacity afterwards. Only this method enforces the bound; the inherited
    // addElement, insertElementAt and addAll do not.
    if (this.size () >= this.capacity)
    {
      while (this.size () >= this.capacity)
      {
        this.removeElementAt (0);
      }  
    }  
    super.addElement (el);
    return true;
  } // method add ()

  /**
   * Get method for capacity.
   * @return int value for capacity.
   */
  public int getCapacity ()
  {
    return this.capacity;
  }  

  /**
   * Set method for capacity.
   * @param aCapacity The new value for capacity.
   */
  public void setCapacity (int aCapacity)
  {
    this.capacity = aCapacity;
    // Shrinking discards the oldest entries; growing keeps them all.
    while (this.size () > this.capacity)
    {
      this.removeElementAt (0);
    }  
  }  
  
} // class BoundedVector
