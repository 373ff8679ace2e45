# Reverse engineering of the WinCCOA CPC_AnalogInput rows into AnalogInput instances.
reverseInstances("AnalogInput", "DeviceIdentification.Name")
