package app.model;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class UserInfo
  implements Serializable, Cloneable, Struct<UserInfo, UserInfo.Field2>
{
  /**
   * Field ids 1 to 4 in these descriptors must match the case labels in the standard read and the
   * Field2 ids.
   */
  private static final StructDesc STRUCT_DESC = new StructDesc("UserInfo");
  private static final FieldDesc GENDER_FIELD_DESC = new FieldDesc("gender", (byte)8, (short)1);
  private static final FieldDesc AGE_FIELD_DESC = new FieldDesc("age", (byte)8, (short)2);
  private static final FieldDesc ID_FIELD_DESC = new FieldDesc("id", (byte)11, (short)3);
  private static final FieldDesc SOURCE_FIELD_DESC = new FieldDesc("source", (byte)11, (short)4);
  private static final Map<Class<? extends Scheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends Scheme>, SchemeFactory>();
  public static final Map<Field2, FieldMeta> METADATA_MAP;
  public Gender gender;
  public int age;
  public String id;
  public String source;
  /**
   * Only bit 0 is used, for age; the other fields count as set when non-null.
   */
  private byte setBits = 0;
  
  /**
   * Order gender, age, id, source matches the tuple bit positions 0 to 3.
   */
  private Field2[] optionalFields = { UserInfo.Field2.GENDER, UserInfo.Field2.AGE, UserInfo.Field2.ID, UserInfo.Field2.SOURCE };
  public UserInfo setGender(Gender paramGender)
  {
    this.gender = paramGender;
    return this;
  }
  
  /**
   * Age is a primitive, so a separate flag tells an explicit 0 apart from an unset value.
   */
  public boolean isAgeSet() {
	  return BitUtil.isSet(setBits, 0);
  }
  
  public boolean isIdSet() {
	    return this.id != null;
  }
  
  public boolean isSourceSet() { 
	  return this.source != null;
  }
  
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder("UserInfo(");
    boolean bool = true;
    if (isGenderSet())
    {
      localStringBuilder.append("gender:");
      if (this.gender == null) {
        localStringBuilder.append("null");
      } else {
        localStringBuilder.append(this.gender);
      }
	  bool = false;
	}
	if (isAgeSet())
	{
	  if (!bool) {
	    localStringBuilder.append(", ");
	  }
	  localStringBuilder.append("age:");
	  localStringBuilder.append(this.age);
	  bool = false;
	}
	if (isIdSet())
	{
	  if (!bool) {
	    localStringBuilder.append(", ");
	  }
	  localStringBuilder.append("id:");
	  if (this.id == null) {
	    localStringBuilder.append("null");
	  } else {
	    localStringBuilder.append(this.id);
	  }
	  bool = false;
	}
	if (isSourceSet())
	{
	  if (!bool) {
	    localStringBuilder.append(", ");
	  }
	  localStringBuilder.append("source:");
	  if (this.source == null) {
	    localStringBuilder.append("null");
	  } else {
	    localStringBuilder.append(this.source);
	  }
	  bool = false;
	}
	localStringBuilder.append(")");
    return localStringBuilder.toString();
  }
  
  public boolean isGenderSet()
  {
    return this.gender != null;
  }
  
  public void setAgeIsSet(boolean paramBoolean)
  {
    this.setBits = BitUtil.setBit(this.setBits, 0, paramBoolean);
  }
  
  public void setIdIsSet(boolean paramBoolean)
  {
    // Passing true changes nothing; a field counts as set only while it holds a non-null value.
    if (!paramBoolean) {
      this.id = null;
    }
  }
  
  public void setSourceIsSet(boolean paramBoolean)
  {
    if (!paramBoolean) {
      this.source = null;
    }
  }
  
  public void setGenderIsSet(boolean paramBoolean)
  {
    if (!paramBoolean) {
      this.gender = null;
    }
  }
  
  public UserInfo setSource(String paramString)
  {
    this.source = paramString;
    return this;
  }
  
  public UserInfo setAge(int paramInt)
  {
    this.age = paramInt;
    setAgeIsSet(true);
    return this;
  }
  
  @Override
  public void read(Protocol paramProtocol) throws SerializationException
  {
    // Scheme is chosen by the protocol's scheme class; a protocol whose class is not registered
    // below gives a null lookup and a NullPointerException.
    SCHEME_FACTORIES.get(paramProtocol.getSchemeClass()).getScheme().read(paramProtocol, this);
  }
  
  public UserInfo setId(String paramString)
  {
    this.id = paramString;
    return this;
  }
  
  @Override
  public void write(Protocol paramProtocol) throws SerializationException
  {
    SCHEME_FACTORIES.get(paramProtocol.getSchemeClass()).getScheme().write(paramProtocol, this);
  }
  
  /**
   * No field is required, so there is nothing to check.
   */
  public void validate() throws SerializationException {}
  
  static
  {
    // Registration must run before any read or write; both are done in this static block.
    SCHEME_FACTORIES.put(StandardScheme.class, new UserInfoStandardSchemeFactory());
    SCHEME_FACTORIES.put(TupleScheme.class, new UserInfoTupleSchemeFactory());
    EnumMap localEnumMap = new EnumMap(UserInfo.Field2.class);
    localEnumMap.put(UserInfo.Field2.GENDER, new FieldMeta("gender", (byte)2, new StructMeta((byte)16, Gender.class)));
    localEnumMap.put(UserInfo.Field2.AGE, new FieldMeta("age", (byte)2, new ValueMeta((byte)8)));
    localEnumMap.put(UserInfo.Field2.ID, new FieldMeta("id", (byte)2, new ValueMeta((byte)11)));
    localEnumMap.put(UserInfo.Field2.SOURCE, new FieldMeta("source", (byte)2, new ValueMeta((byte)11)));
    METADATA_MAP = Collections.unmodifiableMap(localEnumMap);
    FieldMeta.addStructMetaData(UserInfo.class, METADATA_MAP);
  }
  
  private static class UserInfoStandardScheme
    extends StandardScheme
  {
    @Override
    public void read(Protocol paramProtocol, Struct paramStruct)
      throws SerializationException
    {
      read(paramProtocol, (UserInfo)paramStruct);
    }
    
    @Override
    public void write(Protocol paramProtocol, Struct paramStruct)
      throws SerializationException
    {
      write(paramProtocol, (UserInfo)paramStruct);
    }
    
    public void read(Protocol paramProtocol, UserInfo paramUserInfo)
      throws SerializationException
    {
      paramProtocol.readStructBegin();
      // Loops until the stop field; fields with unknown ids or unexpected types are skipped, so
      // newer writers stay readable.
      for (;;)
      {
        FieldDesc localFieldDesc = paramProtocol.readFieldBegin();
        // A field type of 0 marks the end of the struct.
        if (localFieldDesc.type == 0) {
          break;
        }
        switch (localFieldDesc.id)
        {
        default: 
          SkipUtil.skip(paramProtocol, localFieldDesc.type);
          break;
        case 4: 
          if (localFieldDesc.type == 11)
          {
            paramUserInfo.source = paramProtocol.readString();
            paramUserInfo.setSourceIsSet(true);
          }
          else
          {
            SkipUtil.skip(paramProtocol, localFieldDesc.type);
          }
          break;
        case 3: 
          if (localFieldDesc.type == 11)
          {
            paramUserInfo.id = paramProtocol.readString();
            paramUserInfo.setIdIsSet(true);
          }
          else
          {
            SkipUtil.skip(paramProtocol, localFieldDesc.type);
          }
          break;
        case 2: 
          if (localFieldDesc.type == 8)
          {
            paramUserInfo.age = paramProtocol.readI32();
            paramUserInfo.setAgeIsSet(true);
          }
          else
          {
            SkipUtil.skip(paramProtocol, localFieldDesc.type);
          }
          break;
        case 1: 
          if (localFieldDesc.type == 8)
          {
            // A value with no matching Gender may leave gender null, and the field then reads as
            // unset.
            paramUserInfo.gender = Gender.findByValue(paramProtocol.readI32());
            paramUserInfo.setGenderIsSet(true);
          }
          else
          {
            SkipUtil.skip(paramProtocol, localFieldDesc.type);
          }
          break;
        }
        paramProtocol.readFieldEnd();
      }
      paramProtocol.readStructEnd();
      paramUserInfo.validate();
    }
    
    public void write(Protocol paramProtocol, UserInfo paramUserInfo)
      throws SerializationException
    {
      paramUserInfo.validate();
      
      paramProtocol.writeStructBegin(UserInfo.STRUCT_DESC);
      // isGenderSet already implies non-null; the check is repeated, matching id and source.
      if ((paramUserInfo.gender != null) && (paramUserInfo.isGenderSet()))
      {
        paramProtocol.writeFieldBegin(UserInfo.GENDER_FIELD_DESC);
        paramProtocol.writeI32(paramUserInfo.gender.getValue());
        paramProtocol.writeFieldEnd();
      }
      if (paramUserInfo.isAgeSet())
      {
        paramProtocol.writeFieldBegin(UserInfo.AGE_FIELD_DESC);
        paramProtocol.writeI32(paramUserInfo.age);
        paramProtocol.writeFieldEnd();
      }
      if ((paramUserInfo.id != null) && (paramUserInfo.isIdSet()))
      {
        paramProtocol.writeFieldBegin(UserInfo.ID_FIELD_DESC);
        paramProtocol.writeString(paramUserInfo.id);
        paramProtocol.writeFieldEnd();
      }
      if ((paramUserInfo.source != null) && (paramUserInfo.isSourceSet()))
      {
        paramProtocol.writeFieldBegin(UserInfo.SOURCE_FIELD_DESC);
        paramProtocol.writeString(paramUserInfo.source);
        paramProtocol.writeFieldEnd();
      }
      paramProtocol.writeFieldStop();
      paramProtocol.writeStructEnd();
    }
  }
  
  private static class UserInfoStandardSchemeFactory
    implements SchemeFactory
  {
    public UserInfo.UserInfoStandardScheme createScheme()
    {
      return new UserInfo.UserInfoStandardScheme();
    }
    
    @Override
    public Scheme getScheme()
    {
      return createScheme();
    }
  }
  
  private static class UserInfoTupleScheme
    extends TupleScheme<UserInfo>
  {
    @Override
    public void write(Protocol paramProtocol, UserInfo paramUserInfo)
      throws SerializationException
    {
      TupleProtocol localTupleProtocol = (TupleProtocol)paramProtocol;
      // Tuple encoding writes a four-bit presence mask first, then only the present values in bit
      // order, so reader and writer must keep the same order.
      BitSet localBitSet = new BitSet();
      if (paramUserInfo.isGenderSet()) {
        localBitSet.set(0);
      }
      if (paramUserInfo.isAgeSet()) {
        localBitSet.set(1);
      }
      if (paramUserInfo.isIdSet()) {
        localBitSet.set(2);
      }
      if (paramUserInfo.isSourceSet()) {
        localBitSet.set(3);
      }
      // Width 4 must equal the readBitSet width in read.
      localTupleProtocol.writeBitSet(localBitSet, 4);
      if (paramUserInfo.isGenderSet()) {
        localTupleProtocol.writeI32(paramUserInfo.gender.getValue());
      }
      if (paramUserInfo.isAgeSet()) {
        localTupleProtocol.writeI32(paramUserInfo.age);
      }
      if (paramUserInfo.isIdSet()) {
        localTupleProtocol.writeString(paramUserInfo.id);
      }
      if (paramUserInfo.isSourceSet()) {
        localTupleProtocol.writeString(paramUserInfo.source);
      }
    }
    
    @Override
    public void read(Protocol paramProtocol, UserInfo paramUserInfo)
      throws SerializationException
    {
      TupleProtocol localTupleProtocol = (TupleProtocol)paramProtocol;
      // Values follow in the same order the writer used: gender, age, id, source.
      BitSet localBitSet = localTupleProtocol.readBitSet(4);
      if (localBitSet.get(0))
      {
        paramUserInfo.gender = Gender.findByValue(localTupleProtocol.readI32());
        paramUserInfo.setGenderIsSet(true);
      }
      if (localBitSet.get(1))
      {
        paramUserInfo.age = localTupleProtocol.readI32();
        paramUserInfo.setAgeIsSet(true);
      }
      if (localBitSet.get(2))
      {
        paramUserInfo.id = localTupleProtocol.readString();
        paramUserInfo.setIdIsSet(true);
      }
      if (localBitSet.get(3))
      {
        paramUserInfo.source = localTupleProtocol.readString();
        paramUserInfo.setSourceIsSet(true);
      }
    }
  }
  
  private static class UserInfoTupleSchemeFactory
    implements SchemeFactory
  {
    public UserInfo.UserInfoTupleScheme createScheme()
    {
      return new UserInfo.UserInfoTupleScheme();
    }
    
    @Override
    public Scheme getScheme()
    {
      return createScheme();
    }
  }
  
  public static enum Field2
    implements Field
  {
    GENDER((short)1, "gender"),  AGE((short)2, "age"),  ID((short)3, "id"),  SOURCE((short)4, "source");
    
    /**
     * Maps each field name to its constant, filled once when the enum loads.
     */
    private static final Map<String, Field2> NAME_MAP = new HashMap<String, Field2>();
    private final short thriftId;
    private final String fieldName;
    
    static
    {
      for (Field2 localField2 : EnumSet.allOf(Field2.class)) {
        NAME_MAP.put(localField2.getFieldName(), localField2);
      }
    }
    
    private Field2(short paramShort, String paramString)
    {
      this.thriftId = paramShort;
      this.fieldName = paramString;
    }
    
    @Override
    public short getThriftFieldId()
    {
      return this.thriftId;
    }
    
    public String getFieldName()
    {
      return this.fieldName;
    }
  }
}
