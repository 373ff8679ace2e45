# Reverse engineering of the WinCCOA CPC_DigitalInput rows into DigitalInput instances.
reverseInstances("DigitalInput", "DeviceIdentification.Name")
